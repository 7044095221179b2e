/*
 * Connects a LandingAdapter.HeaderViewHolder to its header layout: the constructor looks up the
 * pager and both arrow views in source and stores them on the holder, and unbind clears those
 * fields again.
 */
package de.miritra.picapica.landing;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class LandingAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private LandingAdapter.HeaderViewHolder target;

  public LandingAdapter$HeaderViewHolder_ViewBinding(LandingAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.headerPager = Utils.findRequiredViewAsType(source, R.id.header_pager, "field 'headerPager'", androidx.viewpager.widget.ViewPager.class);
    target.headerLeft = Utils.findRequiredView(source, R.id.header_left, "field 'headerLeft'");
    target.headerRight = Utils.findRequiredView(source, R.id.header_right, "field 'headerRight'");
  }

  @Override
  public void unbind() {
    LandingAdapter.HeaderViewHolder target = this.target;
    // Unbind works once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerPager = null;
    target.headerLeft = null;
    target.headerRight = null;
  }
}
