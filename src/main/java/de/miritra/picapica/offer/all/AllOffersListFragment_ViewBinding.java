/*
 * Attaches AllOffersListFragment's fields to views in its inflated layout and routes taps on the
 * sort and filter buttons to onSortClicked and onFilterClicked. The base class binds its own
 * fields first; unbind clears this class's fields and listeners, then the base ones.
 */
package de.miritra.picapica.offer.all;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class AllOffersListFragment_ViewBinding extends AllOffersBaseFragment_ViewBinding {
  private AllOffersListFragment target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View sortBtnView;

  private View filterBtnView;

  public AllOffersListFragment_ViewBinding(final AllOffersListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.cardShare = Utils.findRequiredView(source, R.id.card_share, "field 'cardShare'");
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onSortClicked'");
    target.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", Button.class);
    sortBtnView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtn' and method 'onFilterClicked'");
    target.filterBtn = Utils.castView(view, R.id.filter_btn, "field 'filterBtn'", Button.class);
    filterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AllOffersListFragment target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.cardShare = null;
    target.sortBtn = null;
    target.filterBtn = null;

    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
    filterBtnView.setOnClickListener(null);
    filterBtnView = null;

    super.unbind();
  }
}
