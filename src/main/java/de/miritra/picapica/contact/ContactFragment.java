/*
 * Contact form screen that acts as the view for ContactPresenter. On send, it reads the trimmed
 * field values and hands them to the presenter. The presenter then calls back through the
 * ContactView methods to prefill names, toggle loading, show field or HTML errors and confirm that
 * the message was sent. ContactFragment_ViewBinding fills the view fields and wires text changes
 * to the handlers that clear a field's error once the user edits it.
 */
package de.miritra.picapica.contact;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import app.consent.nav.UiUtils;

import app.contact.ContactPresenter;
import app.contact.ContactView;

import de.miritra.picapica.R;
import de.miritra.picapica.user.UserData;

import base.BaseFragment;

public class ContactFragment extends BaseFragment<ContactPresenter> implements ContactView {
  @BindView(R.id.salutation)
  RadioGroup salutation;

  @BindView(R.id.firstName)
  EditText firstName;

  @BindView(R.id.lastName)
  EditText lastName;

  @BindView(R.id.mail)
  EditText mail;

  @BindView(R.id.phone)
  EditText phone;

  @BindView(R.id.message)
  EditText message;

  @BindView(R.id.copy)
  CheckBox copy;

  @BindView(R.id.progress)
  ProgressBar progress;

  @BindView(R.id.send)
  Button send;

  /**
   * Any checked id other than the F button yields the M string, including the case where no button
   * is checked.
   */
  private String getSalutationValue() {
    return salutation.getCheckedRadioButtonId() == R.id.salutationF ? getString(R.string.salutationF) : getString(R.string.salutationM);
  }

  private String getFirstNameText() {
    // Trimming makes whitespace-only input empty, so the presenter's checks see it as blank.
    return firstName.getText().toString().trim();
  }

  private String getLastNameText() {
    return lastName.getText().toString().trim();
  }

  private String getMailText() {
    return mail.getText().toString().trim();
  }

  private String getPhoneText() {
    return phone.getText().toString().trim();
  }

  private String getMessageText() {
    return message.getText().toString().trim();
  }

  private boolean isCopyChecked() {
    return copy.isChecked();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    requireActivity().setTitle(R.string.topicDecideLater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.contact_fragment, container, false);
  }

  /**
   * The click wiring for the send button lives in the binding class, which calls this through a
   * DebouncedClickListener.
   */
  @OnClick
  public void onSendClick() {
    // Hides the keyboard first so that validation errors and the progress bar are not covered.
    UiUtils.hideKeyboard(requireActivity());
    getPresenter().submitContact(getSalutationValue(), getFirstNameText(), getLastNameText(), getMailText(), getPhoneText(), getMessageText(), isCopyChecked());
  }

  @OnTextChanged(R.id.firstName)
  public void onFirstNameChanged() {
    // Clears the required-field error as soon as the user types. This also fires when showUserData
    // sets the text.
    firstName.setError(null);
  }

  @OnTextChanged(R.id.lastName)
  public void onLastNameChanged() {
    lastName.setError(null);
  }

  @OnTextChanged(R.id.mail)
  public void onMailChanged() {
    mail.setError(null);
  }

  @OnTextChanged(R.id.message)
  public void onMessageChanged() {
    message.setError(null);
  }


  @Override
  public void showUserData(UserData user) {
    // With an empty or null salutation, the radio group keeps its current state. Any value other
    // than the F string selects M.
    if (!UiUtils.isNullOrEmpty(user.getSalutation())) {
      salutation.check(user.getSalutation().equals(getString(R.string.salutationF)) ? R.id.salutationF : R.id.salutationM);
    }

    firstName.setText(user.getFirstName());
    lastName.setText(user.getLastName());
  }

  @Override
  public void showNoUserData() {
    Toast.makeText(getContext(), R.string.noPersonalDataToast, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showContactSent() {
    Toast.makeText(getContext(), R.string.contact_sent, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setLoading(boolean loading) {
    // INVISIBLE rather than GONE keeps the layout space, so the button and the progress bar swap
    // in place.
    send.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    progress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  public void showErrorMessage(String message) {

    // The message is rendered as HTML. Its links become tappable through LinkMovementMethod.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.html_view, null);
    TextView textView = view.findViewById(R.id.html_text_view);
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.setText(Html.fromHtml(message));

    // The positive button has no listener, so tapping it only closes the dialog.
    new AlertDialog.Builder(requireActivity())
            .setView(view)
            .setPositiveButton(R.string.closeDialog, null)
            .create()
            .show();
  }

  @Override
  public void showNameError() {
    firstName.setError(getString(R.string.errorRequiredField));
  }

  @Override
  public void showSurnameError() {
    lastName.setError(getString(R.string.errorRequiredField));
  }

  @Override
  public void showEmailError() {
    // Uses the invalid-email text, unlike the other fields, which use the required-field text.
    mail.setError(getString(R.string.errorInvalidEmail));
  }

  @Override
  public void showPhoneError() {
    phone.setError(getString(R.string.errorRequiredField));
  }

}
