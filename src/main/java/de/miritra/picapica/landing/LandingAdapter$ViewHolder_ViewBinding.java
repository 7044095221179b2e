/*
 * Fills the view fields of a LandingAdapter.ViewHolder from an inflated tile layout and clears
 * them in unbind. Most lookups are optional, so a field stays null when the layout in use lacks
 * that id; only the background view must exist.
 */
package de.miritra.picapica.landing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class LandingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LandingAdapter.ViewHolder target;

  public LandingAdapter$ViewHolder_ViewBinding(LandingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Optional lookups return null rather than throwing, which is why bindItem null-checks these
    // fields before using them.
    target.iconView = Utils.findOptionalViewAsType(source, R.id.icon, "field 'iconView'", ImageView.class);
    target.itemImagePlus = Utils.findOptionalViewAsType(source, R.id.item_image_plus, "field 'itemImagePlus'", ImageView.class);
    target.itemDescriptionImage = Utils.findOptionalViewAsType(source, R.id.item_description_image, "field 'itemDescriptionImage'", ImageView.class);
    target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findOptionalViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    target.badgeView = Utils.findOptionalViewAsType(source, R.id.badge, "field 'badgeView'", TextView.class);
    // Required: every tile layout the adapter inflates must contain a background view of this
    // type, or creating the holder throws.
    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundView'", SimpleDraweeView.class);
    target.itemTileBackgroundImageView = Utils.findOptionalViewAsType(source, R.id.item_tile_background_image_view, "field 'itemTileBackgroundImageView'", ImageView.class);
    // Plain findViewById with no type check; the field is null when the layout has no such view.
    target.itemGrandientDivider = source.findViewById(R.id.item_grandient_divider);
  }

  @Override
  public void unbind() {
    LandingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconView = null;
    target.itemImagePlus = null;
    target.itemDescriptionImage = null;
    target.titleView = null;
    target.descriptionView = null;
    target.badgeView = null;
    target.backgroundView = null;
    target.itemTileBackgroundImageView = null;
    target.itemGrandientDivider = null;
  }
}
