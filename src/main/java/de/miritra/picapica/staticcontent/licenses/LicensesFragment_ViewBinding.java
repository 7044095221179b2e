/*
 * Binds LicensesFragment's WebView field from the fragment's view and clears it again when
 * unbound.
 */
package de.miritra.picapica.staticcontent.licenses;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import butterknife.internal.Utils;

public class LicensesFragment_ViewBinding implements Unbinder {
	private LicensesFragment target;

	public LicensesFragment_ViewBinding(LicensesFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the view has no R.id.content child or if that child is
		// not a WebView.
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
	}

	@Override
	public void unbind() {
		LicensesFragment target = this.target;
		// A second unbind finds the target already cleared and throws, so each binding may be
		// unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.content = null;
	}
}
