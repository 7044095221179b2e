/*
 * Connects the filter bottom sheet's layout to a FilterBottomDialogFragment through ButterKnife's
 * Unbinder. The constructor looks up eight views in source and stores seven of them as Button
 * fields on the fragment. It gives each view a DebouncedClickListener that calls one fragment
 * handler. The binding keeps its own reference to every clicked view, so unbind can later detach
 * the listeners and clear the fragment's fields. The constructor must run once the fragment's
 * layout exists, and unbind may run only once after that.
 */
package de.miritra.picapica.offer.all;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class FilterBottomDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields and handlers are bound. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private FilterBottomDialogFragment target;

  /**
   * Views kept only so unbind can remove their click listeners. The fragment's Button fields point
   * to the same objects, but unbind clears those fields first, so these separate references are
   * still needed.
   */
  private View filterOnlineOfferView;
  private View filterCouponView;
  private View filterOfferEndingSoonView;
  private View filterOfferAmountPercentView;
  private View filterOfferAmountEuroView;
  private View filterOfferSpecialView;
  private View filterResetView;
  private View dismissView;

  public FilterBottomDialogFragment_ViewBinding(final FilterBottomDialogFragment target, View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException when the id is missing from source, and
    // this description string names the field and method in that message. castView likewise fails
    // if the view is not a Button.
    View view = Utils.findRequiredView(source, R.id.filter_online_offer_btn, "field 'filterOnlineOfferBtn' and method 'onFilterOnlineOfferClicked'");
    target.filterOnlineOfferBtn = Utils.castView(view, R.id.filter_online_offer_btn, "field 'filterOnlineOfferBtn'", Button.class);
    filterOnlineOfferView = view;
    // The anonymous listener captures the constructor's final target parameter, not this.target.
    // Clearing the field in unbind therefore does not disconnect it, so the listener has to be
    // removed from the view explicitly.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFilterOnlineOfferClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.filter_coupon_btn, "field 'filterCouponBtn' and method 'onFilterCouponClicked'");
    target.filterCouponBtn = Utils.castView(view, R.id.filter_coupon_btn, "field 'filterCouponBtn'", Button.class);
    filterCouponView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFilterCouponClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.filter_offer_ending_soon_btn, "field 'filterOfferEndingSoonBtn' and method 'onFilterOfferEndingSoonClicked'");
    target.filterOfferEndingSoonBtn = Utils.castView(view, R.id.filter_offer_ending_soon_btn, "field 'filterOfferEndingSoonBtn'", Button.class);
    filterOfferEndingSoonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFilterOfferEndingSoonClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.filter_offer_amount_percent_btn, "field 'filterOfferAmountPercentBtn' and method 'onFilterOfferAmountPercentClicked'");
    target.filterOfferAmountPercentBtn = Utils.castView(view, R.id.filter_offer_amount_percent_btn, "field 'filterOfferAmountPercentBtn'", Button.class);
    filterOfferAmountPercentView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFilterOfferAmountPercentClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.filter_offer_amount_euro_btn, "field 'filterOfferAmountEuroBtn' and method 'onFilterOfferAmountEuroClicked'");
    target.filterOfferAmountEuroBtn = Utils.castView(view, R.id.filter_offer_amount_euro_btn, "field 'filterOfferAmountEuroBtn'", Button.class);
    filterOfferAmountEuroView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFilterOfferAmountEuroClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.filter_offer_special_btn, "field 'filterOfferSpecialBtn' and method 'onFilterOfferSpecialClicked'");
    target.filterOfferSpecialBtn = Utils.castView(view, R.id.filter_offer_special_btn, "field 'filterOfferSpecialBtn'", Button.class);
    filterOfferSpecialView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFilterOfferSpecialClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_reset_filter, "field 'filterResetButton' and method 'resetFilter'");
    target.filterResetButton = Utils.castView(view, R.id.btn_reset_filter, "field 'filterResetButton'", Button.class);
    filterResetView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.resetFilter();
      }
    });

    // The dismiss view only gets a click handler. The fragment has no field for it, so no cast is
    // made and any View type is accepted.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismissClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onDismissClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field into a local lets the method clear this.target before nulling the
    // fragment's fields. A second call then finds null and throws.
    FilterBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the seven buttons; the dismiss view has no field to
    // clear.
    target.filterOnlineOfferBtn = null;
    target.filterCouponBtn = null;
    target.filterOfferEndingSoonBtn = null;
    target.filterOfferAmountPercentBtn = null;
    target.filterOfferAmountEuroBtn = null;
    target.filterOfferSpecialBtn = null;
    target.filterResetButton = null;

    // Each listener is removed before its reference is dropped, since the listener keeps the
    // fragment reachable from the view.
    filterOnlineOfferView.setOnClickListener(null);
    filterOnlineOfferView = null;
    filterCouponView.setOnClickListener(null);
    filterCouponView = null;
    filterOfferEndingSoonView.setOnClickListener(null);
    filterOfferEndingSoonView = null;
    filterOfferAmountPercentView.setOnClickListener(null);
    filterOfferAmountPercentView = null;
    filterOfferAmountEuroView.setOnClickListener(null);
    filterOfferAmountEuroView = null;
    filterOfferSpecialView.setOnClickListener(null);
    filterOfferSpecialView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
