/*
 * Assigns MainActivity's toolbar and parent views from the source view on construction;
 * Butterknife's findRequired* calls throw if either view is absent. unbind nulls both fields and
 * clears target, so a second unbind throws IllegalStateException.
 */
package de.miritra.picapica.main;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class MainActivity_ViewBinding implements Unbinder {
	private MainActivity target;

	public MainActivity_ViewBinding(MainActivity target, View source) {
		this.target = target;

		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
		target.parent = null;
	}
}
