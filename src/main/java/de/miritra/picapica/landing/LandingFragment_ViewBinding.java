/*
 * Sets LandingFragment.landingRecycler from the fragment's inflated layout, failing if it has no
 * RecyclerView with that id, and nulls it again in unbind, which may run only once per binding.
 */
package de.miritra.picapica.landing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class LandingFragment_ViewBinding implements Unbinder {
  private LandingFragment target;

  public LandingFragment_ViewBinding(LandingFragment target, View source) {
    this.target = target;

    target.landingRecycler = Utils.findRequiredViewAsType(source, R.id.landing_recycler, "field 'landingRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.landingRecycler = null;
  }
}
