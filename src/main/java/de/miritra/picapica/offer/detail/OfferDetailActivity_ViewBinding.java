/*
 * Binds OfferDetailActivity's toolbar field to the required toolbar view in source, throwing if it
 * is absent, and clears it on unbind, which may run only once.
 */
package de.miritra.picapica.offer.detail;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class OfferDetailActivity_ViewBinding implements Unbinder {
  private OfferDetailActivity target;

  @Override
  public void unbind() {
    OfferDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.toolbar = null;
  }

  public OfferDetailActivity_ViewBinding(OfferDetailActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
