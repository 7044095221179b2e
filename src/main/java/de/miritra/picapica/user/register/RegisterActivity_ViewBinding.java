/*
 * Binds RegisterActivity's toolbar field to the view with the toolbar id and fails if that view is
 * missing. unbind clears the field and throws if called a second time.
 */
package de.miritra.picapica.user.register;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;


    target.toolbar = Utils.findRequiredViewAsType(source, 
        R.id.toolbar, "field 'toolbar'", 
        Toolbar.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Nulling target before clearing is what makes a repeated unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.toolbar = null;

  }
}
