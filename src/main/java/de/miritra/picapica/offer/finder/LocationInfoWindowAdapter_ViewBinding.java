/*
 * Fills the logo and address text fields of a LocationInfoWindowAdapter from its inflated
 * info-window view, and nulls them again in unbind. No listeners are attached, so unbind only
 * clears the five fields and marks the binding as cleared, throwing on a second call.
 */
package de.miritra.picapica.offer.finder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class LocationInfoWindowAdapter_ViewBinding implements Unbinder {
  private LocationInfoWindowAdapter target;

  public LocationInfoWindowAdapter_ViewBinding(LocationInfoWindowAdapter target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a mismatch with
    // the layout shows up as soon as the adapter is built.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.companyStreet = Utils.findRequiredViewAsType(source, R.id.companyStreet, "field 'companyStreet'", TextView.class);
    target.companyPostalCode = Utils.findRequiredViewAsType(source, R.id.companyPostalCode, "field 'companyPostalCode'", TextView.class);
    target.companyCity = Utils.findRequiredViewAsType(source, R.id.companyCity, "field 'companyCity'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationInfoWindowAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind fails at the check above.
    this.target = null;

    target.logo = null;
    target.companyName = null;
    target.companyStreet = null;
    target.companyPostalCode = null;
    target.companyCity = null;
  }
}
