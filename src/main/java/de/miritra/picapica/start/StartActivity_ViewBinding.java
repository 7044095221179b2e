/*
 * Fills StartActivity's toolbar field from the view with id toolbar and clears it again in unbind.
 * The lookup is a required one, so the layout must contain that view.
 */
package de.miritra.picapica.start;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @Override
  public void unbind() {
    StartActivity target = this.target;
    // Nulling target marks the binding cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }

  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }
}
