/*
 * Puts the five views of a saving row into the holder's fields through required, type-checked
 * lookups. unbind nulls them once.
 */
package de.miritra.picapica.saving.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class ListItemSavingViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private ListItemSavingViewHolder target;

  public ListItemSavingViewHolder_ViewBinding(ListItemSavingViewHolder target, View source) {
    this.target = target;

    // The two image views must be SimpleDraweeViews and the three text views TextViews, or the
    // lookup fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.company_logo, "field 'companyLogo'", SimpleDraweeView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.saving = Utils.findRequiredViewAsType(source, R.id.saving, "field 'saving'", TextView.class);
  }

  @Override
  public void unbind() {
    ListItemSavingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.companyLogo = null;
    target.companyName = null;
    target.date = null;
    target.saving = null;
  }
}
