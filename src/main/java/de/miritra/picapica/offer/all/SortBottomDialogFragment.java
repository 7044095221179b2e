/*
 * Shows a bottom sheet with three mutually exclusive sort orders (newest, name ascending and top
 * rated) and reports a changed choice to a SortListener. Three boolean flags hold the choice,
 * starting at newest. refreshSortButtons renders them as green text with a check drawable on the
 * selected button and gray text on the others. A click on an unselected order clears the flags,
 * sets its own, notifies the listener, redraws and dismisses the sheet.
 */
package de.miritra.picapica.offer.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Objects;

import de.miritra.picapica.R;

import app.consent.nav.BottomSheetFragment;

public class SortBottomDialogFragment extends BottomSheetFragment {

    public static String TAG = SortBottomDialogFragment.class.getSimpleName();
    /**
     * Set only by newInstance and not stored in the arguments Bundle. When it is null, sort clicks
     * do nothing at all, not even dismiss.
     */
    private SortListener listener;
    @BindView(R.id.btn_sort_new)
    Button sortNewBtn;
    @BindView(R.id.btn_sort_name_asc)
    Button sortNameAscBtn;
    @BindView(R.id.btn_sort_top_rated)
    Button sortTopratedBtn;

    /**
     * After any sort click at most one flag is true. resetSelections alone leaves all three false,
     * so no button shows a check until one is set again.
     */
    private boolean newSelected = true;
    private boolean ascSelected = false;
    private boolean topRatedSelected = false;

    /**
     * The Bundle stays empty; the listener is passed by direct field assignment.
     */
    public static SortBottomDialogFragment newInstance(SortListener l) {
        Bundle bundle = new Bundle();
        SortBottomDialogFragment fragment = new SortBottomDialogFragment();
        fragment.setArguments(bundle);
        fragment.listener = l;
        return fragment;
    }

    public void resetSelections() {
        newSelected = false;
        ascSelected = false;
        topRatedSelected = false;
    }

    /**
     * Needs the Button fields bound and the fragment attached to a context, since requireNonNull
     * throws on a null context. All three buttons are first reset to gray with no drawable, so a
     * previous check does not remain.
     */
    public void refreshSortButtons() {

        sortNewBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sortNameAscBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        sortTopratedBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        sortNewBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_gray8));
        sortNameAscBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_gray8));
        sortTopratedBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_gray8));

        if (newSelected) {
            // The drawable goes in the right-hand slot, since
            // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom.
            sortNewBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            sortNewBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }

        if (ascSelected) {
            sortNameAscBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            sortNameAscBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }

        if (topRatedSelected) {
            sortTopratedBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            sortTopratedBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the container passed in is not used for layout parameters.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_sort, null);

        // Binding must come before refreshSortButtons, which reads the Button fields.
        ButterKnife.bind(this, view);

        refreshSortButtons();

        return view;
    }

    @OnClick
    public void onDismissClicked() {
        this.dismiss();
    }

    @OnClick
    public void onSortAsc() {
        if (listener != null) {
            // A click on the order that is already selected changes nothing.
            if (!ascSelected) {
                resetSelections();
                ascSelected = true;
                listener.onSortAsc();
                refreshSortButtons();
                this.dismiss();
            }
        }
    }

    @OnClick
    public void onSortNew() {
        if (listener != null) {
            if (!newSelected) {
                // Flags are cleared before the new one is set, so exactly one stays true. The
                // listener is told before the buttons are redrawn and the sheet is dismissed.
                resetSelections();
                newSelected = true;
                listener.onSortNew();
                refreshSortButtons();
                this.dismiss();
            }
        }
    }

    @OnClick
    public void onSortToprated() {
        if (listener != null) {
            if (!topRatedSelected) {
                // Example: with newest selected, a top-rated click sets only topRatedSelected and
                // calls onSortToprated. The refresh then moves the check and green text to the
                // top-rated button.
                resetSelections();
                topRatedSelected = true;
                listener.onSortToprated();
                refreshSortButtons();
                this.dismiss();
            }
        }
    }

    /**
     * Receives one callback per changed choice; a repeated click on the current order is not
     * reported.
     */
    public interface SortListener {
        void onSortAsc();

        void onSortNew();

        void onSortToprated();
    }
}
