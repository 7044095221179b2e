/*
 * Binds the MapView field of an OfferFinderFragment from its root view and clears it again in
 * unbind, which throws when the binding was already cleared.
 */
package de.miritra.picapica.offer.finder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import de.miritra.picapica.R;

public class OfferFinderFragment_ViewBinding implements Unbinder {
  private OfferFinderFragment target;

  public OfferFinderFragment_ViewBinding(OfferFinderFragment target, View source) {
    this.target = target;

    // Throws when the layout lacks a mapView id or the view is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    OfferFinderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
  }
}
