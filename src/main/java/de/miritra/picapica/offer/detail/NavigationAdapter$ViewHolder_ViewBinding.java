/*
 * Fills a NavigationAdapter.ViewHolder's address text and its map and call icons from a row view,
 * failing at once if any of them is absent or of the wrong type. unbind clears those three fields
 * and throws if it runs a second time.
 */
package de.miritra.picapica.offer.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class NavigationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavigationAdapter.ViewHolder target;

  @Override
  public void unbind() {
    NavigationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the null check above.
    this.target = null;

    target.mAddress = null;
    target.navMapIcon = null;
    target.navCallIcon = null;
  }

  public NavigationAdapter$ViewHolder_ViewBinding(NavigationAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.navMapIcon = Utils.findRequiredViewAsType(source, R.id.nav_map_icon, "field 'navMapIcon'", ImageView.class);
    target.navCallIcon = Utils.findRequiredViewAsType(source, R.id.nav_call_icon, "field 'navCallIcon'", ImageView.class);
  }
}
