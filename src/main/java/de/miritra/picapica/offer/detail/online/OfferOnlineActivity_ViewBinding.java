/*
 * Binds the toolbar field of an OfferOnlineActivity from its root view and nulls it again in
 * unbind, which throws when called a second time.
 */
package de.miritra.picapica.offer.detail.online;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class OfferOnlineActivity_ViewBinding implements Unbinder {
  private OfferOnlineActivity target;

  public OfferOnlineActivity_ViewBinding(OfferOnlineActivity target, View source) {
    this.target = target;

    // Throws when the layout lacks a toolbar id or the view is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    OfferOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
