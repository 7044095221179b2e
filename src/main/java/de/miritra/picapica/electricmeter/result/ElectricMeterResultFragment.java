/*
 * Shows the cropped meter photo and then collects the email it is sent with. newInstance stores
 * the image URI as the "image_uri" argument, and onViewCreated hands it to the presenter and the
 * preview. Continue swaps the preview group for the email group. Each email edit reaches the
 * presenter trimmed, and the presenter enables or disables submit through showEmailError and
 * hideEmailError. Back and dismiss go to the presenter, which may call showDiscardDialog;
 * confirming that dialog calls onConfirmDiscard.
 */
package de.miritra.picapica.electricmeter.result;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.facebook.drawee.view.SimpleDraweeView;

import app.consent.nav.BackPressHandler;

import de.miritra.picapica.R;

import meterresult.ElectricMeterResultPresenter;
import meterresult.ElectricMeterResultView;

public class ElectricMeterResultFragment extends BaseFragment<ElectricMeterResultPresenter> implements BackPressHandler, ElectricMeterResultView {

  @BindView(R.id.previewGroup) Group previewGroup;
  @BindView(R.id.emailGroup) Group emailGroup;
  @BindView(R.id.imagePreview) SimpleDraweeView simpleDraweeView;
  @BindView(R.id.mailInput) EditText mailInput;
  @BindView(R.id.submitButton) Button submitButton;

  /**
   * Tells the presenter first and then closes the dialog.
   */
  private void onDialogConfirmed(DialogInterface dialog, int which) {
    getPresenter().onConfirmDiscard();
    dialog.dismiss();
  }

  /**
   * The "image_uri" key must match the key read in onViewCreated.
   */
  public static ElectricMeterResultFragment newInstance(Uri imageUri) {
    ElectricMeterResultFragment f = new ElectricMeterResultFragment();
    Bundle args = new Bundle();
    args.putParcelable("image_uri", imageUri);
    f.setArguments(args);
    return f;
  }

  /**
   * The negative button has no listener, so it only closes the dialog and the presenter is not
   * told.
   */
  @Override public void showDiscardDialog() {
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.reading_photo_discard_title)
        .setMessage(R.string.reading_photo_discard_message)
        .setPositiveButton(R.string.action_discard, this::onDialogConfirmed)
        .setNegativeButton(R.string.close, null).create().show();
  }

  @Override public void showEmailError() {
    mailInput.setError(getString(R.string.contract_partner_mail_error));
    submitButton.setEnabled(false);
  }

  @Override public void hideEmailError() {
    mailInput.setError(null);
    submitButton.setEnabled(true);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requireActivity().setTitle(R.string.electric_meter_title);
  }

  /**
   * Always returns true, so the host never handles back on its own and the presenter decides what
   * happens.
   */
  @Override public boolean isBackHandled() {
    getPresenter().onBackPressed();
    return true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_electric_meter_result, container, false);
  }

  @Override public void setEmail(String email) {
    mailInput.setText(email);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Submit stays disabled until the presenter calls hideEmailError for an acceptable address.
    submitButton.setEnabled(false);
    // Without arguments, the presenter never receives an image and the preview stays empty.
    if (getArguments() != null) {
      Uri imageUri = getArguments().getParcelable("image_uri");
      getPresenter().onImageReceived(imageUri);
      simpleDraweeView.setImageURI(imageUri);
    }
  }

  @OnTextChanged(R.id.mailInput) public void afterEmailChanged(Editable s) {
    // Trimmed before it reaches the presenter, so input " x " arrives as "x".
    getPresenter().onEmailChanged(s.toString().trim());
  }

  /**
   * Only changes which group is visible; the presenter is not informed.
   */
  @OnClick(R.id.continueButton) public void onContinueClicked() {
    previewGroup.setVisibility(View.GONE);
    emailGroup.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.dismissButton) public void onDismissClicked() {
    getPresenter().onDismiss();
  }

  @OnClick(R.id.submitButton) public void onSubmitClicked() {
    getPresenter().onSubmit();
  }
}
