/*
 * Assigns SearchActivity's toolbar and search fields from views found in source by id, where a
 * missing or mistyped view fails through findRequiredViewAsType. unbind nulls those fields and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package de.miritra.picapica.offer.search;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import de.miritra.picapica.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The target is cleared on the first call, so this is what detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.search = null;
  }
}
