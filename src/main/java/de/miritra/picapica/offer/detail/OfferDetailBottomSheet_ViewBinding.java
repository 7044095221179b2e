/*
 * Binds the sheet's title text and address list to required views in source and routes clicks on
 * the dismiss view to onDismissClicked. unbind clears those fields, detaches the click listener
 * and throws if called twice.
 */
package de.miritra.picapica.offer.detail;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class OfferDetailBottomSheet_ViewBinding implements Unbinder {
  private OfferDetailBottomSheet target;

  private View dismissView;

  @Override
  public void unbind() {
    OfferDetailBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerDetailSheetTitle = null;
    target.companyLocationListView = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    dismissView.setOnClickListener(null);
    dismissView = null;
  }

  public OfferDetailBottomSheet_ViewBinding(OfferDetailBottomSheet target, View source) {
    this.target = target;

    View view;
    target.offerDetailSheetTitle = Utils.findRequiredViewAsType(source, R.id.offer_detail_sheet_title, "field 'offerDetailSheetTitle'", TextView.class);
    target.companyLocationListView = Utils.findRequiredViewAsType(source, R.id.company_location_list_view, "field 'companyLocationListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.bottom_sheet_dismiss, "method 'onDismissClicked'");
    dismissView = view;
    // The listener is debounced, so a rapid second tap is ignored and dismiss is not called twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDismissClicked();
      }
    });
  }
}
