/*
 * One tutorial page: it inflates the layout resource passed in its arguments, optionally relabels
 * its button with a done text, and forwards button clicks as onNext to a listener, which is how
 * the pager advances.
 */
package de.miritra.picapica.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import ui.ContentFragment;

public class TutorialItemFragment extends ContentFragment
{
	@BindView(de.miritra.picapica.R.id.button)
	Button button;

	private static final String ARGS_LAYOUT_RES = "args_layout_res";
	private static final String ARGS_DONE_BUTTON_TEXT = "args_done_button_text";

	public static TutorialItemFragment newInstance(int layoutRes, int doneButtonText, OnNextListener listener)
	{
		Bundle args = new Bundle();
		args.putInt(ARGS_LAYOUT_RES, layoutRes);

		// Zero means no done text, so the key is left out and onViewCreated keeps the layout's own
		// label.
		if (doneButtonText != 0)
			args.putInt(ARGS_DONE_BUTTON_TEXT, doneButtonText);

		TutorialItemFragment fragment = new TutorialItemFragment();
		fragment.setArguments(args);
		// The listener lives only in this field and not in the Bundle, so the system cannot
		// restore it.
		fragment.nextListener = listener;

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (getArguments() != null)
			return inflater.inflate(getArguments().getInt(ARGS_LAYOUT_RES), container, false);

		// Without arguments there is no layout to inflate, and the fragment has no view.
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null)
			if (getArguments().getInt(ARGS_DONE_BUTTON_TEXT, 0) != 0 && button != null)
				button.setText(getArguments().getInt(ARGS_DONE_BUTTON_TEXT));
	}

	/**
	 * The binding class calls this from a debounced click on the button.
	 */
	@OnClick
	@Optional
	public void onContinueClicked()
	{
		// A restored fragment has no passed listener, so the parent fragment or activity is used
		// when it is one. Clicks are ignored when neither provides a listener.
		OnNextListener listener = nextListener;
		if (listener == null && getParentFragment() instanceof OnNextListener)
			listener = (OnNextListener) getParentFragment();
		else if (listener == null && getActivity() instanceof OnNextListener)
			listener = (OnNextListener) getActivity();
		if (listener != null)
			listener.onNext();
	}

	private OnNextListener nextListener;

	public interface OnNextListener
	{
		void onNext();
	}
}
