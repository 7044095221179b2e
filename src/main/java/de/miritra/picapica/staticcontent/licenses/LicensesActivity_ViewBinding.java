/*
 * Binds LicensesActivity's toolbar field from the activity's view tree and clears it again when
 * unbound.
 */
package de.miritra.picapica.staticcontent.licenses;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import butterknife.internal.Utils;

public class LicensesActivity_ViewBinding implements Unbinder {
	private LicensesActivity target;

	public LicensesActivity_ViewBinding(LicensesActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the layout lacks an R.id.toolbar view or if that view
		// is not a Toolbar.
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
	}

	@Override
	public void unbind() {
		LicensesActivity target = this.target;
		// A second unbind finds the target already cleared and throws, so each binding may be
		// unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.toolbar = null;
	}
}
