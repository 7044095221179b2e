/*
 * Privacy-consent screen that renders the privacy HTML string into a TextView, with a checkbox and
 * a save button that forward the user's choices to a ConsentPresenter. The presenter drives the
 * view back through the ConsentView callbacks: it sets the checkbox, shows or hides the button
 * row, swaps the save button for a progress bar, and pops a re-accept dialog. Link taps inside the
 * text return through LinkHandler to onLinkClick.
 */
package de.miritra.picapica.staticcontent.privacy;

import app.consent.ConsentPresenter;
import app.consent.ConsentView;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.consent.nav.UiUtils;
import common.HtmlTagHandler;
import app.consent.nav.LinkHandler;

import de.miritra.picapica.R;

import base.BaseFragment;

public class PrivacyFragment extends BaseFragment<ConsentPresenter> implements ConsentView {

	@BindView(R.id.content)
	TextView content;

	@BindView(R.id.accept_data_storage)
	CheckBox acceptDataStorage;
	@BindView(R.id.save)
	Button save;
	@BindView(R.id.progress)
	ProgressBar progress;

	@BindView(R.id.button_container)
	View buttonContainer;

	private void onDialogConfirm(DialogInterface dialog, int which) {
		getPresenter().requestNewAccept();
	}

	@Override
	public void showPrompt() {
		// The negative button has no listener, so it only dismisses the dialog. Only the positive
		// button asks the presenter for a new acceptance.
		new AlertDialog.Builder(requireActivity())
				.setView(R.layout.dialog_fragment_accept_again)
				.setPositiveButton(R.string.accept, (dialog, which) -> onDialogConfirm(dialog, which))
				.setNegativeButton(R.string.go_to_settings, null)
				.show();
	}

	@Override
	public void setAcceptedState(boolean value) {
		// setChecked notifies the checkbox's change listener when the state actually changes. This
		// call therefore also reaches onAcceptDataStorageCheck and, through it, the presenter's
		// setAccept.
		acceptDataStorage.setChecked(value);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requireActivity().setTitle(R.string.title_choose);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_consent_privacy, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		String html = getPrivacyText();

		final SpannableString spannable;

		// From Android N on, fromHtml renders li and ul itself. They are renamed to custom tags so
		// that HtmlTagHandler draws the lists on every version; older versions already hand li and
		// ul to the tag handler.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			html = html.replaceAll("<li>", "<check>")
					.replaceAll("</li", "</check")
					.replaceAll("<ul>", "<parent>")
					.replaceAll("</ul>", "</parent>");
			spannable = new SpannableString(Html.fromHtml(html, 0, null, new HtmlTagHandler(getContext())));
		} else {
			spannable = new SpannableString(Html.fromHtml(html, null, new HtmlTagHandler(getContext())));
		}

		content.setText(UiUtils.applyIconSmall(getContext(), spannable, content.getLineHeight()));
		content.setMovementMethod(new LinkHandler(this::onLinkClick));
	}

	private String getPrivacyText() {
		return getString(R.string.privacy);
	}

	private void onLinkClick(String link) {
		// Only the link target "contact" triggers an action; any other link is ignored.
		switch (link) {
			case "contact":
				getPresenter().goToNext();
				break;
		}
	}

	@Override
	public void setAcceptEnabled(boolean value) {
		buttonContainer.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	@OnCheckedChanged
	public void onAcceptDataStorageCheck(boolean checked) {
		getPresenter().setAccept(checked);
	}

	@OnClick
	public void onSaveClick() {
		getPresenter().onAcceptClicked();
	}

	@Override
	public void setAccepting(boolean value) {
		// The progress bar and the save button are always in opposite visibility states, so save
		// is hidden while an acceptance is in progress.
		progress.setVisibility(value ? View.VISIBLE : View.GONE);
		save.setVisibility(value ? View.GONE : View.VISIBLE);
	}
}
