/*
 * Binds the row's views into a ListItemOfferViewHolder and wires its click handlers. The favorite
 * button and all text and image views must exist in the layout, while the share and more views are
 * looked up without that requirement and only wired when present. unbind reverses this: it nulls
 * the holder's fields, detaches click listeners and may run only once per binding.
 */
package de.miritra.picapica.offer.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

public class ListItemOfferViewHolder_ViewBinding implements Unbinder {
  private ListItemOfferViewHolder target;
  /**
   * Kept so unbind can detach the listener from the same view that received it.
   */
  private View favoriteView;
  private View shareView;
  private View moreView;

  @Override
  public void unbind() {
    ListItemOfferViewHolder target = this.target;
    if (target == null) {
      // A second unbind finds target already null and throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.image = null;
    target.companyLogo = null;
    target.companyName = null;
    target.description = null;
    target.couponBadge = null;
    target.newOfferBadge = null;
    target.favorite = null;

    // favoriteView needs no null check because the constructor always sets it or fails.
    favoriteView.setOnClickListener(null);
    favoriteView = null;

    // share and more are optional views, so they are only cleared if the constructor found them.
    if (shareView != null) {
      shareView.setOnClickListener(null);
      shareView = null;
    }

    if (moreView != null) {
      moreView.setOnClickListener(null);
      moreView = null;
    }
  }

  public ListItemOfferViewHolder_ViewBinding(final ListItemOfferViewHolder target, View source) {
    this.target = target;

      // findRequiredViewAsType throws if the id is absent or has the wrong type, so a layout
      // lacking any of these views fails here.
      target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
      target.companyLogo = Utils.findRequiredViewAsType(source, R.id.companyLogo, "field 'companyLogo'", SimpleDraweeView.class);
      target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
      target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
      target.couponBadge = Utils.findRequiredViewAsType(source, R.id.couponBadge, "field 'couponBadge'", TextView.class);
      target.newOfferBadge = Utils.findRequiredViewAsType(source, R.id.newOfferBadge, "field 'newOfferBadge'", TextView.class);
      // The favorite view is fetched and cast separately because the same View is also stored and
      // given the click listener.
      View view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", Button.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onFavoriteClicked();
      }
    });

    // Plain findViewById returns null when the layout has no share view; then no listener is set.
    view = source.findViewById(R.id.share);
    if (view != null) {
      shareView = view;
      view.setOnClickListener(new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
          target.onShareClicked();
        }
      });
    }
      view = source.findViewById(R.id.more);
      if (view != null) {
        moreView = view;
        view.setOnClickListener(new DebouncedClickListener() {
          @Override
          public void onDebouncedClick(View v) {
            target.onMoreClicked();
          }
        });
      }
}
}
