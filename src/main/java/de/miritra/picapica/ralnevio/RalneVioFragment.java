/*
 * A form in which the user picks a price option, fills in partner, address and contact fields and
 * a desired date, then sends. sendForm passes every value, trimmed, to the presenter's submit. The
 * presenter answers through RalneVioView: show*Error methods mark fields, setLoading swaps the
 * send button for the progress bar, fillUserData prefills name and contract number, and showError
 * shows an HTML text in a dialog. Each field's error clears on its next text change. The date
 * comes only from a DatePickerDialog. The prefill checkbox starts checked, which hides the partner
 * form and calls the presenter's retry.
 */
package de.miritra.picapica.ralnevio;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import common.HtmlTagHandler;
import app.consent.nav.KeyboardUtils;

import de.miritra.picapica.R;
import de.miritra.picapica.user.UserData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ralnevio.ui.RalneVioFragment2;
import ralnevio.ui.RalneVioView;

public class RalneVioFragment extends BaseFragment<RalneVioFragment2>
    implements RalneVioView, DatePickerDialog.OnDateSetListener {

  @BindView(R.id.salutation) Spinner salutation;
  @BindView(R.id.contactPartnerFirstName) EditText contactPartnerFirstName;
  @BindView(R.id.contactPartnerLastName) EditText contactPartnerLastName;
  @BindView(R.id.contractNumber) EditText contractNumber;
  @BindView(R.id.customerStreet) EditText customerStreet;
  @BindView(R.id.customerStreetNo) EditText customerStreetNo;
  @BindView(R.id.customerPostalCode) EditText customerPostalCode;
  @BindView(R.id.customerCity) EditText customerCity;
  @BindView(R.id.customerPhonePrefix) EditText customerPhonePrefix;
  @BindView(R.id.customerPhonenumber) EditText customerPhonenumber;
  @BindView(R.id.customerEmail) EditText customerEmail;
  @BindView(R.id.customerDesiredDate) EditText customerDesiredDate;
  @BindView(R.id.greenMoneyValue) RadioGroup greenMoneyValue;
  @BindView(R.id.sendBtn) Button sendBtn;
  @BindView(R.id.progress) ProgressBar progress;
  @BindView(R.id.registerCustomerCenterCheckbox) CheckBox registerCustomerCenterCheckbox;
  @BindView(R.id.ralneVioDescription) TextView ralneVioDescription;
  @BindView(R.id.greeContractDataFill) CheckBox greeContractDataFill;
  @BindView(R.id.greenContractPartnerForm) LinearLayout greenContractPartnerForm;

  /**
   * Created in onViewCreated; the date click and focus handlers use it, so they may only run after
   * the view is created.
   */
  DatePickerDialog datePickerDialog;

  private String getCustomerStreetNo() {
    return customerStreetNo.getText().toString().trim();
  }

  /**
   * Gives the position of the checked radio button among greenMoneyValue's children. With nothing
   * checked, the id is -1, findViewById returns null and indexOfChild returns -1, so submit can
   * receive -1.
   */
  private int getGreenValueIndex() {
    int radioButtonID = greenMoneyValue.getCheckedRadioButtonId();
    View radioButton = greenMoneyValue.findViewById(radioButtonID);
    return greenMoneyValue.indexOfChild(radioButton);
  }

  /**
   * Uses the selected spinner item's toString, trimmed, so the spinner must have a selection.
   */
  private String getSalutation() {
    return salutation.getSelectedItem().toString().trim();
  }


  private String getContractNumber() {
    return contractNumber.getText().toString().trim();
  }

  private String getContactPartnerFirstName() {
    return contactPartnerFirstName.getText().toString().trim();
  }

  private String getContactPartnerLastName() {
    return contactPartnerLastName.getText().toString().trim();
  }

  private String getCustomerCity() {
    return customerCity.getText().toString().trim();
  }

  private String getCustomerDesiredDate() {
    return customerDesiredDate.getText().toString().trim();
  }

  private String getCustomerEmail() {
    return customerEmail.getText().toString().trim();
  }

  private String getCustomerPhonePrefix() {
    return customerPhonePrefix.getText().toString().trim();
  }

  private String getCustomerPhonenumber() {
    return customerPhonenumber.getText().toString().trim();
  }

  private String getCustomerPostalCode() {
    return customerPostalCode.getText().toString().trim();
  }

  private String getCustomerStreet() {
    return customerStreet.getText().toString().trim();
  }

  /**
   * The index is put into the format string, and the HTML is parsed with HtmlTagHandler for its
   * tags. For example, onViewCreated passes 2, and onGreenValueChecked passes 0, 1 or 2.
   */
  public void showPriceDescription(int index) {
    String description = String.format(getString(R.string.green_power_price_description), index);
    Spanned spanned =
        Html.fromHtml(description, null, new HtmlTagHandler(getContext()));
    SpannableString spannableString = new SpannableString(spanned);
    ralneVioDescription.setText(spannableString);
  }

  @Override public void showCardError() {
    customerPhonePrefix.setError(getString(R.string.form_invalid_cardNumber));
  }

  @Override public void showThemeError() {
    customerDesiredDate.setError(getString(R.string.form_invalid_cancellationDate));
  }

  @Override public void showExpiryError() {
    customerPhonenumber.setError(getString(R.string.form_invalid_phone));
  }

  @Override public void showPhoneError() {
    customerStreetNo.setError(getString(R.string.form_invalid_streetNo));

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_green_power, container, false);
  }

  @Override public void showTermsError() {
    customerEmail.setError(getString(R.string.form_invalid_email));
  }

  /**
   * Only these three fields are filled; the address and contact fields keep what the user typed.
   */
  @Override public void fillUserData(UserData userData) {
    contactPartnerFirstName.setText(userData.getFirstName());
    contactPartnerLastName.setText(userData.getLastName());
    contractNumber.setText(userData.getContractNumber());
  }

  /**
   * While loading, the send button is INVISIBLE but keeps its space and the progress bar shows.
   * Afterwards the progress bar is GONE and the button returns.
   */
  @Override public void setLoading(boolean loading) {
    sendBtn.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    progress.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  /**
   * The text is rendered as HTML, and LinkMovementMethod makes its links clickable. The layout is
   * inflated without a parent because the dialog provides the container.
   */
  @Override public void showError(String terms) {

    View view =
        LayoutInflater.from(getActivity()).inflate(R.layout.dialog_green_terms_and_conditions,
            null);
    TextView description = view.findViewById(R.id.terms);
    description.setMovementMethod(LinkMovementMethod.getInstance());
    description.setText(Html.fromHtml(terms));
    new AlertDialog.Builder(requireActivity())
        .setView(view)
        .setPositiveButton(R.string.close, null)
        .create()
        .show();
  }

  @Override public void showNameError() {
    contactPartnerFirstName.setError(getString(R.string.form_invalid_name));
  }

  @Override public void showEmailError() {
    contactPartnerLastName.setError(getString(R.string.form_invalid_lastname));
  }

  @Override public void showAddressError() {
    customerStreet.setError(getString(R.string.form_invalid_street));
  }

  @Override public void showCodeError() {

  }

  /**
   * Shows a short validation_success toast; the progress bar and send button are left as they are.
   */
  @Override public void hideLoading() {
    Toast.makeText(getActivity(), R.string.validation_success, Toast.LENGTH_SHORT).show();
  }

  /**
   * Initial state: the price description for index 2, and a date picker opened on today.
   * switchContractFormular is called directly, so the form is hidden and retry runs even when
   * setChecked(true) fires no change listener because the box was already checked.
   */
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showPriceDescription(2);
    final Calendar calendar = Calendar.getInstance();
    datePickerDialog = new DatePickerDialog(requireContext(),
        0,
        this,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH));
    // The minimum date is now, so earlier days cannot be chosen.
    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
    // TYPE_NULL stops the keyboard from opening, so the date field is filled only through the
    // picker.
    customerDesiredDate.setInputType(InputType.TYPE_NULL);
    switchContractFormular(true);
    greeContractDataFill.setChecked(true);
  }

  /**
   * This and the other text-change handlers below each clear only their own field's error, so
   * typing removes a shown error right away.
   */
  @OnTextChanged(R.id.contactPartnerFirstName) public void onContractPartnerFirstNameChanged() {
    contactPartnerFirstName.setError(null);
  }

  @OnTextChanged(R.id.contactPartnerLastName) public void onContractPartnerLastNameChanged() {
    contactPartnerLastName.setError(null);
  }

  @OnTextChanged(R.id.customerCity) public void onCustomerCityChanged() {
    customerCity.setError(null);
  }

  @Override public void showZipError() {
    customerPostalCode.setError(getString(R.string.form_invalid_zip));
  }

  @OnTextChanged(R.id.customerDesiredDate) public void onCustomerDesiredDateChanged() {
    customerDesiredDate.setError(null);
  }

  @OnTextChanged(R.id.customerEmail) public void onCustomerEmailChanged() {
    customerEmail.setError(null);
  }

  @OnTextChanged(R.id.customerPhonePrefix) public void onCustomerPhonePrefixChanged() {
    customerPhonePrefix.setError(null);
  }

  @OnTextChanged(R.id.customerPhonenumber) public void onCustomerPhonenumberChanged() {
    customerPhonenumber.setError(null);
  }

  @Override public void showCityError() {
    customerCity.setError(getString(R.string.form_invalid_city));
  }

  @OnTextChanged(R.id.customerPostalCode) public void onCustomerPostalCodeChanged() {
    customerPostalCode.setError(null);
  }

  @OnTextChanged(R.id.customerStreetNo) public void onCustomerStreetNoChanged() {
    customerStreetNo.setError(null);
  }

  @OnTextChanged(R.id.customerStreet) public void onCustomerStreetValueChanged() {
    customerStreet.setError(null);
  }

  /**
   * The isShowing check keeps the dialog from opening twice when a click and a focus change arrive
   * together.
   */
  @OnClick(R.id.customerDesiredDate) void onDatePickerClicked() {
    if (!datePickerDialog.isShowing()) {
      datePickerDialog.show();
      customerDesiredDate.setSelected(true);
    }
  }

  /**
   * The picker's month is zero-based, like Calendar.MONTH, so it is set unchanged. Month 0 with
   * day 5 prints as "05.01." plus the year in dd.MM.yyyy. The time of day comes from now but is
   * not printed.
   */
  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    Calendar newDate = Calendar.getInstance();
    newDate.set(Calendar.YEAR, year);
    newDate.set(Calendar.MONTH, month);
    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    String formattedDate = dateFormat.format(newDate.getTime());
    customerDesiredDate.setText(formattedDate);
  }

  /**
   * Reacts only to the button becoming checked, so the unchecked event from the other radio button
   * is ignored. The index is 1 or 2 for the two option ids and stays 0 for any other id, then the
   * description is redrawn.
   */
  @OnCheckedChanged({ R.id.basePrice, R.id.standardPrice }) public void onGreenValueChecked(
      CompoundButton button, boolean checked) {
    if (checked) {
      int index = 0;
      switch (button.getId()) {

        case R.id.green_value_first_option:
          index = 1;
          break;
        case R.id.green_value_second_option:
          index = 2;
          break;
      }

      showPriceDescription(index);
    }
  }

  /**
   * The keyboard is hidden first. The arguments are positional and must stay in the order of the
   * presenter's submit parameters.
   */
  @OnClick(R.id.sendBtn) public void sendForm() {
    KeyboardUtils.hideKeyboard(this);
    getPresenter().submit(
        getGreenValueIndex(),
        greeContractDataFill.isChecked(),
        getSalutation(),
        getContactPartnerFirstName(),
        getContactPartnerLastName(),
        getContractNumber(),
        getCustomerStreet(),
        getCustomerStreetNo(),
        getCustomerPostalCode(),
        getCustomerCity(),
        getCustomerPhonePrefix(),
        getCustomerPhonenumber(),
        getCustomerEmail(),
        getCustomerDesiredDate(),
        registerCustomerCenterCheckbox.isChecked());
  }

  /**
   * Focus opens the picker as well, because the field takes no typed input.
   */
  @OnFocusChange(R.id.customerDesiredDate) void showDatePicker(boolean hasFocus) {
    if (hasFocus) {
      if (!datePickerDialog.isShowing()) {
        datePickerDialog.show();
      }
    }
  }

  /**
   * When checked, the partner form is hidden and the presenter's retry runs, after which it may
   * call fillUserData. When unchecked, the form shows and the presenter is not called.
   */
  @OnCheckedChanged(R.id.greeContractDataFill) public void switchContractFormular(boolean checked) {
    if (checked) {
      greenContractPartnerForm.setVisibility(View.GONE);
      getPresenter().retry();
    } else {
      greenContractPartnerForm.setVisibility(View.VISIBLE);
    }
  }
}
