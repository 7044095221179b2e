/*
 * Connects the sort bottom sheet's layout to a SortBottomDialogFragment. The constructor finds
 * four views in source, casts three of them to the fragment's Button fields, and gives each view a
 * DebouncedClickListener that calls one fragment handler. unbind, allowed only once, clears the
 * fragment's fields and removes each listener through the view references kept here.
 */
package de.miritra.picapica.offer.all;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class SortBottomDialogFragment_ViewBinding implements Unbinder {
  private SortBottomDialogFragment target;

  private View sortNewView;
  private View sortAscView;
  private View sortTopRatedView;
  private View dismissView;

  public SortBottomDialogFragment_ViewBinding(final SortBottomDialogFragment target, View source) {
    this.target = target;

    // A missing id makes findRequiredView throw an IllegalStateException with this description in
    // its message.
    View view = Utils.findRequiredView(source, R.id.btn_sort_new, "field 'sortNewBtn' and method 'onSortNew'");
    target.sortNewBtn = Utils.castView(view, R.id.btn_sort_new, "field 'sortNewBtn'", Button.class);
    sortNewView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onSortNew();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_sort_name_asc, "field 'sortNameAscBtn' and method 'onSortAsc'");
    target.sortNameAscBtn = Utils.castView(view, R.id.btn_sort_name_asc, "field 'sortNameAscBtn'", Button.class);
    sortAscView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onSortAsc();
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_sort_top_rated, "field 'sortTopratedBtn' and method 'onSortToprated'");
    target.sortTopratedBtn = Utils.castView(view, R.id.btn_sort_top_rated, "field 'sortTopratedBtn'", Button.class);
    sortTopRatedView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onSortToprated();
      }
    });

    // The dismiss view has no fragment field and is used only for its click handler.
    view = Utils.findRequiredView(source, R.id.dismiss, "method 'onDismissClicked'");
    dismissView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onDismissClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second call find null and throw.
    SortBottomDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortNewBtn = null;
    target.sortNameAscBtn = null;
    target.sortTopratedBtn = null;

    // The kept references let the listeners be removed even though the fragment's fields were
    // cleared just above.
    sortNewView.setOnClickListener(null);
    sortNewView = null;
    sortAscView.setOnClickListener(null);
    sortAscView = null;
    sortTopRatedView.setOnClickListener(null);
    sortTopRatedView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
