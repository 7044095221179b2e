/*
 * Bottom sheet with six mutually exclusive offer filters and a reset button. Tapping an unselected
 * filter clears every selection, selects that filter, notifies the listener, refreshes the buttons
 * and closes the sheet; tapping the selected filter resets instead. The six booleans hold the
 * selection, and updateButtonStates maps them to check marks, text colors and the reset button's
 * visibility. The listener is set by newInstance and kept only in a field.
 */
package de.miritra.picapica.offer.all;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.consent.nav.BottomSheetFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Objects;

import de.miritra.picapica.R;

public class FilterBottomDialogFragment extends BottomSheetFragment {

    @BindView(R.id.filter_online_offer_btn)
    Button filterOnlineOfferBtn;

    @BindView(R.id.filter_coupon_btn)
    Button filterCouponBtn;

    @BindView(R.id.filter_offer_ending_soon_btn)
    Button filterOfferEndingSoonBtn;

    @BindView(R.id.filter_offer_amount_percent_btn)
    Button filterOfferAmountPercentBtn;

    @BindView(R.id.filter_offer_amount_euro_btn)
    Button filterOfferAmountEuroBtn;

    @BindView(R.id.filter_offer_special_btn)
    Button filterOfferSpecialBtn;

    @BindView(R.id.btn_reset_filter)
    Button filterResetButton;

    /**
     * At most one of these is true, because every path that sets one calls clearSelections first.
     */
    private boolean onlineOfferSelected = false;
    private boolean couponSelected = false;
    private boolean endingSoonSelected = false;
    private boolean amountPercentSelected = false;
    private boolean amountEuroSelected = false;
    private boolean specialSelected = false;

    /**
     * Tag the list fragment passes to show() for this sheet.
     */
    public static String DIALOG_TAG = "FilterBottomDialogFragment";
    private FilterListener listener;

    /**
     * The listener is not stored in the arguments, so a fragment recreated by the system has none;
     * the filter click handlers check for null and then do nothing.
     */
    public static FilterBottomDialogFragment newInstance(FilterListener listener) {

        Bundle args = new Bundle();

        FilterBottomDialogFragment fragment = new FilterBottomDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and bound before updateButtonStates, so a reopened sheet shows
        // the selection kept from its last use.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_filter, null);
        ButterKnife.bind(this, view);

        updateButtonStates();

        return view;
    }

    @OnClick
    public void onDismissClicked() {
        dismiss();
    }

    /**
     * Example: with coupon selected, tapping online offer clears coupon, selects online offer,
     * notifies the listener and closes; tapping online offer again calls resetFilter. The other
     * five handlers follow the same pattern.
     */
    @OnClick
    public void onFilterOnlineOfferClicked() {
        if (listener != null) {
            if (!onlineOfferSelected) {
                clearSelections();
                onlineOfferSelected = true;
                listener.onFilterOnlineOfferClicked();
                updateButtonStates();
                dismiss();
            } else {
                resetFilter();
            }
        }
    }

    @OnClick
    public void onFilterCouponClicked() {
        if (listener != null) {
            if (!couponSelected) {
                clearSelections();
                couponSelected = true;
                listener.onFilterCouponClicked();
                updateButtonStates();
                dismiss();
            } else {
                resetFilter();
            }
        }
    }

    @OnClick
    public void onFilterOfferAmountEuroClicked() {
        if (listener != null) {
            if (!amountEuroSelected) {
                clearSelections();
                amountEuroSelected = true;
                listener.onFilterOfferAmountEuroClicked();
                updateButtonStates();
                dismiss();
            } else {
                resetFilter();
            }
        }
    }

    @OnClick
    public void onFilterOfferAmountPercentClicked() {
        if (listener != null) {
            if (!amountPercentSelected) {
                clearSelections();
                amountPercentSelected = true;
                listener.onFilterOfferAmountPercentClicked();
                updateButtonStates();
                dismiss();
            } else {
                resetFilter();
            }
        }
    }

    @OnClick
    public void onFilterOfferEndingSoonClicked() {
        if (listener != null) {
            if (!endingSoonSelected) {
                clearSelections();
                endingSoonSelected = true;
                listener.onFilterEndingSoon();
                updateButtonStates();
                dismiss();
            } else {
                resetFilter();
            }
        }
    }

    @OnClick
    public void onFilterOfferSpecialClicked() {
        if (listener != null) {
            if (!specialSelected) {
                clearSelections();
                specialSelected = true;
                listener.onFilterOfferSpecialClicked();
                updateButtonStates();
                dismiss();
            } else {
                resetFilter();
            }
        }
    }

    @OnClick
    public void resetFilter() {
        clearSelections();
        listener.onFilterReset();
        dismiss();
    }

    /**
     * All buttons are first returned to plain text and the unselected color, so a previous
     * selection's check mark disappears. Then the reset button is shown only when some filter is
     * selected, and the selected button alone gets the check icon and highlight color.
     * requireNonNull throws if the sheet has no context.
     */
    private void updateButtonStates() {
        filterOnlineOfferBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterCouponBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferEndingSoonBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferAmountPercentBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferAmountEuroBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferSpecialBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Default text color for unselected filters
        filterOnlineOfferBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.filter_text_unselected));
        filterCouponBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.filter_text_unselected));
        filterOfferEndingSoonBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.filter_text_unselected));
        filterOfferAmountPercentBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.filter_text_unselected));
        filterOfferAmountEuroBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.filter_text_unselected));
        filterOfferSpecialBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.filter_text_unselected));

        if(onlineOfferSelected || couponSelected || endingSoonSelected || amountPercentSelected || amountEuroSelected || specialSelected){
            filterResetButton.setVisibility(View.VISIBLE);
        }else{
            filterResetButton.setVisibility(View.GONE);
        }


        // Selected filter gets a trailing check mark and the highlight color
        if (onlineOfferSelected) {
            filterOnlineOfferBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            filterOnlineOfferBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }

        if (couponSelected) {
            filterCouponBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            filterCouponBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }

        if (endingSoonSelected) {
            filterOfferEndingSoonBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            filterOfferEndingSoonBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }

        if (amountPercentSelected) {
            filterOfferAmountPercentBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            filterOfferAmountPercentBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }

        if (amountEuroSelected) {
            filterOfferAmountEuroBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            filterOfferAmountEuroBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }
        if (specialSelected) {
            filterOfferSpecialBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_check), null);
            filterOfferSpecialBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.picapica_green));
        }
    }

    /**
     * Only the flags change; callers refresh the buttons or close the sheet themselves.
     */
    public void clearSelections() {
        onlineOfferSelected = false;
        couponSelected = false;
        endingSoonSelected = false;
        amountPercentSelected = false;
        amountEuroSelected = false;
        specialSelected = false;
    }

    /**
     * One callback per filter plus reset. The list fragment implements these and reloads offers
     * for each.
     */
    public interface FilterListener {
        void onFilterReset();
        void onFilterCouponClicked();
        void onFilterOfferAmountEuroClicked();
        void onFilterOfferAmountPercentClicked();
        void onFilterOfferSpecialClicked();
        void onFilterOnlineOfferClicked();
        void onFilterEndingSoon();
    }

}
