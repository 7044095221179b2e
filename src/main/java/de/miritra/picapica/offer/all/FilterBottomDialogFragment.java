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

/**
 * Bottom sheet of filter buttons where at most one filter is marked at a time.
 */
public class FilterBottomDialogFragment extends BottomSheetFragment {

    @BindView(2131362157)
    Button filterOnlineOfferBtn;

    @BindView(2131362152)
    Button filterCouponBtn;

    @BindView(2131362155)
    Button filterOfferEndingSoonBtn;

    @BindView(2131362154)
    Button filterOfferAmountPercentBtn;

    @BindView(2131362153)
    Button filterOfferAmountEuroBtn;

    @BindView(2131362156)
    Button filterOfferSpecialBtn;

    @BindView(2131361916)
    Button filterResetButton;

    /**
     * These flags outlive dismissal, so reopening the same instance shows the last choice.
     */
    private boolean onlineOfferSelected = false;
    private boolean couponSelected = false;
    private boolean endingSoonSelected = false;
    private boolean amountPercentSelected = false;
    private boolean amountEuroSelected = false;
    private boolean specialSelected = false;

    public static String DIALOG_TAG = "FilterBottomDialogFragment";
    private FilterListener listener;

    /**
     * The listener lives only in this field, not in the arguments. An instance built any other way
     * has a null listener, and its filter clicks do nothing.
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
        // Binding must come before updateButtonStates, which touches every bound button.
        View view = getLayoutInflater().inflate(2131558476, null);
        ButterKnife.bind(this, view);

        updateButtonStates();

        return view;
    }

    @OnClick
    public void onDismissClicked() {
        dismiss();
    }

    /**
     * Other flags are cleared before this one is set, keeping a single selection. Buttons are
     * refreshed before dismissing so the state is current when the sheet reopens.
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

    /**
     * Clears every flag and tells the listener. The buttons are redrawn on the next onCreateView.
     */
    @OnClick
    public void resetFilter() {
        clearSelections();
        listener.onFilterReset();
        dismiss();
    }

    /**
     * Every button is first reset to plain text with no icon, then only the selected one is
     * highlighted. Requires an attached context, since requireNonNull throws otherwise.
     */
    private void updateButtonStates() {
        filterOnlineOfferBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterCouponBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferEndingSoonBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferAmountPercentBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferAmountEuroBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        filterOfferSpecialBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // Default text color for unselected filters
        filterOnlineOfferBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099685));
        filterCouponBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099685));
        filterOfferEndingSoonBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099685));
        filterOfferAmountPercentBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099685));
        filterOfferAmountEuroBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099685));
        filterOfferSpecialBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099685));

        // Reset is offered only while some filter is active.
        if(onlineOfferSelected || couponSelected || endingSoonSelected || amountPercentSelected || amountEuroSelected || specialSelected){
            filterResetButton.setVisibility(View.VISIBLE);
        }else{
            filterResetButton.setVisibility(View.GONE);
        }


        // Selected filter gets a trailing check mark and the highlight color
        if (onlineOfferSelected) {
            filterOnlineOfferBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230961), null);
            filterOnlineOfferBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131100780));
        }

        if (couponSelected) {
            filterCouponBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230961), null);
            filterCouponBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131100780));
        }

        if (endingSoonSelected) {
            filterOfferEndingSoonBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230961), null);
            filterOfferEndingSoonBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131100780));
        }

        if (amountPercentSelected) {
            filterOfferAmountPercentBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230961), null);
            filterOfferAmountPercentBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131100780));
        }

        if (amountEuroSelected) {
            filterOfferAmountEuroBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230961), null);
            filterOfferAmountEuroBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131100780));
        }
        if (specialSelected) {
            filterOfferSpecialBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(2131230961), null);
            filterOfferSpecialBtn.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131100780));
        }
    }

    /**
     * Changes flags only. Callers must run updateButtonStates to redraw the buttons.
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
     * Receives exactly one callback for each newly chosen filter, or for a reset.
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
