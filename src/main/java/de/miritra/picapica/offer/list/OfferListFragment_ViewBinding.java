/*
 * Binds the fragment's recycler and share card views by id and clears them again on unbind, which
 * may run only once.
 */
package de.miritra.picapica.offer.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

import butterknife.Unbinder;

public class OfferListFragment_ViewBinding implements Unbinder {
  private OfferListFragment target;

  @Override
  public void unbind() {
    OfferListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recycler = null;
    target.cardShare = null;
  }

  public OfferListFragment_ViewBinding(OfferListFragment target, View source) {
    this.target = target;

    // Both views are required; a layout without either makes construction throw.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.cardShare = Utils.findRequiredView(source, R.id.cardShare, "field 'cardShare'");
  }
}
