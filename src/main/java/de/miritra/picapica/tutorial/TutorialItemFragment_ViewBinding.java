/*
 * Binds the button of a TutorialItemFragment and routes its clicks through a
 * DebouncedClickListener to onContinueClicked. Unbind clears the field and removes the click
 * listener, so the view no longer calls into the fragment.
 */
package de.miritra.picapica.tutorial;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class TutorialItemFragment_ViewBinding implements Unbinder
{
	private TutorialItemFragment target;

	private View buttonView;

	public TutorialItemFragment_ViewBinding(final TutorialItemFragment target, View source)
	{
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.button, "field 'button'");
		target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
		// The view is kept so that unbind can detach the listener after the target's field has
		// been cleared.
		buttonView = view;
		view.setOnClickListener(new DebouncedClickListener()
		{
			@Override
			public void onDebouncedClick(View clickedView)
			{
				target.onContinueClicked();
			}
		});
	}

	@Override
	public void unbind()
	{
		TutorialItemFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.button = null;

		buttonView.setOnClickListener(null);
		buttonView = null;
	}
}
