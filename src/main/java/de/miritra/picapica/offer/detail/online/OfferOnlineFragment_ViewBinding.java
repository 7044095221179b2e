/*
 * Looks up the web view, info card and info text of an OfferOnlineFragment from its root view, and
 * wires the disable-info view to the fragment's onDisableBuInfoOffer through a debounced click
 * listener. That view fills no fragment field and is kept only here, so unbind can remove its
 * listener after clearing the three fields; a second unbind throws.
 */
package de.miritra.picapica.offer.detail.online;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class OfferOnlineFragment_ViewBinding implements Unbinder {
  private OfferOnlineFragment target;

  /**
   * The only reference to the disable-info view, needed to detach its listener in unbind.
   */
  private View disableInfoView;

  public OfferOnlineFragment_ViewBinding(final OfferOnlineFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.infoCard = Utils.findRequiredViewAsType(source, R.id.infoCard, "field 'infoCard'", CardView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
    // The description names only the method, since this view is bound to a handler and not to a
    // field.
    view = Utils.findRequiredView(source, R.id.disableInfo, "method 'onDisableBuInfoOffer'");
    disableInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDisableBuInfoOffer();
      }
    });
  }

  @Override
  public void unbind() {
    OfferOnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.infoCard = null;
    target.infoText = null;

    // Removing the listener drops the captured fragment from the view.
    disableInfoView.setOnClickListener(null);
    disableInfoView = null;
  }
}
