/*
 * Binds PrivacyFragment's views and routes checkbox changes and save clicks to its handler
 * methods. On unbind it nulls the fields and detaches both listeners. The checkbox and save views
 * are kept in fields of their own, so unbind can still reach them after the target's fields are
 * cleared.
 */
package de.miritra.picapica.staticcontent.privacy;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrivacyFragment_ViewBinding implements Unbinder {
	private PrivacyFragment target;

	private View acceptDataStorageView;
	private View saveView;

	public PrivacyFragment_ViewBinding(PrivacyFragment target, View source) {
		this.target = target;

		View view;
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		// findRequiredView throws if the id is missing, and castView throws if the found view is
		// not a CheckBox.
		view = Utils.findRequiredView(source, R.id.accept_data_storage, "field 'acceptDataStorage' and method 'onAcceptDataStorageCheck'");
		target.acceptDataStorage = Utils.castView(view, R.id.accept_data_storage, "field 'acceptDataStorage'", CheckBox.class);
		acceptDataStorageView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				target.onAcceptDataStorageCheck(isChecked);
			}
		});
		view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClick'");
		target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
		saveView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap normally
		// calls onSaveClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onSaveClick();
			}
		});
		target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
		target.buttonContainer = Utils.findRequiredView(source, R.id.button_container, "field 'buttonContainer'");
	}

	@Override
	public void unbind() {
		PrivacyFragment target = this.target;
		// A second unbind finds the target already cleared and throws, so each binding may be
		// unbound only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.content = null;
		target.acceptDataStorage = null;
		target.save = null;
		target.progress = null;
		target.buttonContainer = null;

		((CompoundButton) acceptDataStorageView).setOnCheckedChangeListener(null);
		acceptDataStorageView = null;
		saveView.setOnClickListener(null);
		saveView = null;
	}
}
