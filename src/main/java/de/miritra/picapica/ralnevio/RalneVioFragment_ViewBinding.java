/*
 * Connects a fragment's form views to its fields and forwards their user events to its methods.
 * The constructor looks up each view in the source view by resource id, stores it into the
 * fragment field and, for the interactive views, attaches a checked-change, text, click or focus
 * listener that calls back into the fragment. The binding also keeps its own reference to every
 * view that got a listener, and to each text watcher, because unbind() needs them to detach those
 * listeners after it has already cleared the fragment's fields. The constructor must run first,
 * and unbind() may run only once afterwards.
 */
package de.miritra.picapica.ralnevio;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

/**
 * Binds the views of RalneVioFragment from a source view into its fields and wires their
 * listeners to fragment methods. unbind() reverses both steps.
 */
public class RalneVioFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null is the marker that unbind() has already
   * run, so a second call throws instead of touching the views again.
   */
  private RalneVioFragment boundFragment;

  /**
   * Held as a plain View so unbind() can detach the checked-change listener even though the
   * fragment's typed field for the same checkbox is cleared before that.
   */
  private View greeContractDataFillView;

  /**
   * The exact watcher instance has to be kept, because removeTextChangedListener only removes the
   * instance that was added; a new watcher passed in unbind() would leave this one attached.
   */
  private TextWatcher contactPartnerFirstNameWatcher;

  /**
   * Each text field below follows the same pattern as this one: a view reference paired with its
   * watcher, both set in the constructor and both cleared in unbind().
   */
  private View contactPartnerFirstNameView;

  private TextWatcher contactPartnerLastNameWatcher;

  private View contactPartnerLastNameView;

  private TextWatcher customerStreetWatcher;

  private View customerStreetView;

  private TextWatcher customerStreetNoWatcher;

  private View customerStreetNoView;

  private TextWatcher customerPostalCodeWatcher;

  private View customerPostalCodeView;

  private TextWatcher customerCityWatcher;

  private View customerCityView;

  private TextWatcher customerPhonePrefixWatcher;

  private View customerPhonePrefixView;

  private TextWatcher customerPhonenumberWatcher;

  private View customerPhonenumberView;

  private TextWatcher customerEmailWatcher;

  private View customerEmailView;

  /**
   * The desired-date field is the only view that gets three listeners (click, focus and text), and
   * unbind() removes all three.
   */
  private TextWatcher customerDesiredDateWatcher;

  private View customerDesiredDateView;

  private View sendBtnView;

  /**
   * The three option views have no fragment field at all, so these references are the only handle
   * the binding has for removing their listeners later.
   */
  private View greenValueFirstOptionView;

  private View greenValueSecondOptionView;

  private View greenValueThirdOptionView;

  @Override
  public void unbind() {
    // Reads, checks and clears the stored fragment before anything else: on a second call
    // boundFragment is already null, so it throws here and no view is touched twice.
    RalneVioFragment target = this.boundFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundFragment = null;
    // Fields for views that never got a listener, such as the form container, description, radio
    // group, spinner, contract number, register checkbox and progress bar, need only this nulling.
    target.greenContractPartnerForm = null;
    target.ralneVioDescription = null;
    target.greeContractDataFill = null;
    target.greenMoneyValue = null;
    target.salutation = null;
    target.contactPartnerFirstName = null;
    target.contactPartnerLastName = null;
    target.contractNumber = null;
    target.customerStreet = null;
    target.customerStreetNo = null;
    target.customerPostalCode = null;
    target.customerCity = null;
    target.customerPhonePrefix = null;
    target.customerPhonenumber = null;
    target.customerEmail = null;
    target.customerDesiredDate = null;
    target.registerCustomerCenterCheckbox = null;
    target.progress = null;
    target.sendBtn = null;

    ((CompoundButton) this.greeContractDataFillView)
        .setOnCheckedChangeListener(null);
    // The listener is detached before the reference is dropped; with the order swapped, the cast
    // would yield null and the method call on it would throw a NullPointerException.
    this.greeContractDataFillView = null;
    ((TextView) this.contactPartnerFirstNameView).removeTextChangedListener(this.contactPartnerFirstNameWatcher);
    this.contactPartnerFirstNameWatcher = null;
    this.contactPartnerFirstNameView = null;
    ((TextView) this.contactPartnerLastNameView).removeTextChangedListener(this.contactPartnerLastNameWatcher);
    this.contactPartnerLastNameWatcher = null;
    this.contactPartnerLastNameView = null;
    ((TextView) this.customerStreetView).removeTextChangedListener(this.customerStreetWatcher);
    this.customerStreetWatcher = null;
    this.customerStreetView = null;
    ((TextView) this.customerStreetNoView).removeTextChangedListener(this.customerStreetNoWatcher);
    this.customerStreetNoWatcher = null;
    this.customerStreetNoView = null;
    ((TextView) this.customerPostalCodeView).removeTextChangedListener(this.customerPostalCodeWatcher);
    this.customerPostalCodeWatcher = null;
    this.customerPostalCodeView = null;
    ((TextView) this.customerCityView).removeTextChangedListener(this.customerCityWatcher);
    this.customerCityWatcher = null;
    this.customerCityView = null;
    ((TextView) this.customerPhonePrefixView).removeTextChangedListener(this.customerPhonePrefixWatcher);
    this.customerPhonePrefixWatcher = null;
    this.customerPhonePrefixView = null;
    ((TextView) this.customerPhonenumberView).removeTextChangedListener(this.customerPhonenumberWatcher);
    this.customerPhonenumberWatcher = null;
    this.customerPhonenumberView = null;
    ((TextView) this.customerEmailView).removeTextChangedListener(this.customerEmailWatcher);
    this.customerEmailWatcher = null;
    this.customerEmailView = null;
    // Click and focus listeners are replaced with null, while the text watcher needs the explicit
    // remove call on the next line because a text view can hold several watchers.
    this.customerDesiredDateView.setOnClickListener(null);
    this.customerDesiredDateView.setOnFocusChangeListener(null);
    ((TextView) this.customerDesiredDateView).removeTextChangedListener(this.customerDesiredDateWatcher);
    this.customerDesiredDateWatcher = null;
    this.customerDesiredDateView = null;
    // Dropping the click listener also drops the anonymous listener's captured reference to the
    // fragment.
    this.sendBtnView.setOnClickListener(null);
    this.sendBtnView = null;
    ((CompoundButton) this.greenValueFirstOptionView)
        .setOnCheckedChangeListener(null);
    this.greenValueFirstOptionView = null;
    ((CompoundButton) this.greenValueSecondOptionView)
        .setOnCheckedChangeListener(null);
    this.greenValueSecondOptionView = null;
    ((CompoundButton) this.greenValueThirdOptionView)
        .setOnCheckedChangeListener(null);
    this.greenValueThirdOptionView = null;
  }

  /**
   * Butter Knife's required lookups throw an IllegalStateException when a view id is missing from
   * source or the view has the wrong type, so a layout lacking any of these ids fails here. The
   * fragment parameter is final so the anonymous listeners can capture it; they call the fragment
   * directly rather than through boundFragment.
   */
  public RalneVioFragment_ViewBinding(final RalneVioFragment fragment, View source) {
    this.boundFragment = fragment;
    fragment.greenContractPartnerForm = Utils.findRequiredViewAsType(source, R.id.green_contract_partner_form, "field 'greenContractPartnerForm'", LinearLayout.class);
    fragment.ralneVioDescription = Utils.findRequiredViewAsType(source, R.id.green_power_description, "field 'ralneVioDescription'", TextView.class);
    // Interactive views use the two-step find-then-cast because the untyped view is also needed
    // for listener wiring; the description names both the field and the method so an error message
    // points at both.
    View view = Utils.findRequiredView(source, R.id.gree_contract_data_fill, "field 'greeContractDataFill' and method 'switchContractFormular'");
    fragment.greeContractDataFill = Utils.castView(view, R.id.gree_contract_data_fill, "field 'greeContractDataFill'", CheckBox.class);
    // Stored here so unbind() can reach this view after the fragment field is gone.
    greeContractDataFillView = view;
    ((CompoundButton) view)
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only the new checked state is forwarded; checking the box calls
        // switchContractFormular(true), unchecking it calls switchContractFormular(false).
        fragment.switchContractFormular(isChecked);
      }
    });
    fragment.greenMoneyValue = Utils.findRequiredViewAsType(source, R.id.green_money_value, "field 'greenMoneyValue'", RadioGroup.class);
    fragment.salutation = Utils.findRequiredViewAsType(source, R.id.salutation, "field 'salutation'", Spinner.class);
    // The local view variable is reused for each interactive view; each value is copied into its
    // own field before being overwritten.
    view = Utils.findRequiredView(source, R.id.contact_partner_first_name, "field 'contactPartnerFirstName' and method 'onContractPartnerFirstNameChanged'");
    fragment.contactPartnerFirstName = Utils.castView(view, R.id.contact_partner_first_name, "field 'contactPartnerFirstName'", EditText.class);
    contactPartnerFirstNameView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks are left empty.
    // The fragment method takes no arguments, so it must read the field's text itself, and it runs
    // on every change, including one made by setText.
    contactPartnerFirstNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onContractPartnerFirstNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(contactPartnerFirstNameWatcher);
    view = Utils.findRequiredView(source, R.id.contact_partner_last_name, "field 'contactPartnerLastName' and method 'onContractPartnerLastNameChanged'");
    fragment.contactPartnerLastName = Utils.castView(view, R.id.contact_partner_last_name, "field 'contactPartnerLastName'", EditText.class);
    contactPartnerLastNameView = view;
    contactPartnerLastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onContractPartnerLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(contactPartnerLastNameWatcher);
    // Contract number gets no watcher, so edits to it trigger no fragment callback; its text is
    // only reachable through the field.
    fragment.contractNumber = Utils.findRequiredViewAsType(source, R.id.contract_number, "field 'contractNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.customer_street, "field 'customerStreet' and method 'onCustomerStreetValueChanged'");
    fragment.customerStreet = Utils.castView(view, R.id.customer_street, "field 'customerStreet'", EditText.class);
    customerStreetView = view;
    customerStreetWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerStreetValueChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerStreetWatcher);
    // Street number, postal code, city, phone prefix, phone number and e-mail below repeat the
    // same lookup-and-watcher pattern, each forwarding to its own no-argument fragment method.
    view = Utils.findRequiredView(source, R.id.customer_street_no, "field 'customerStreetNo' and method 'onCustomerStreetNoChanged'");
    fragment.customerStreetNo = Utils.castView(view, R.id.customer_street_no, "field 'customerStreetNo'", EditText.class);
    customerStreetNoView = view;
    customerStreetNoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerStreetNoChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerStreetNoWatcher);
    view = Utils.findRequiredView(source, R.id.customer_postal_code, "field 'customerPostalCode' and method 'onCustomerPostalCodeChanged'");
    fragment.customerPostalCode = Utils.castView(view, R.id.customer_postal_code, "field 'customerPostalCode'", EditText.class);
    customerPostalCodeView = view;
    customerPostalCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerPostalCodeChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerPostalCodeWatcher);
    view = Utils.findRequiredView(source, R.id.customer_city, "field 'customerCity' and method 'onCustomerCityChanged'");
    fragment.customerCity = Utils.castView(view, R.id.customer_city, "field 'customerCity'", EditText.class);
    customerCityView = view;
    customerCityWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerCityChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerCityWatcher);
    view = Utils.findRequiredView(source, R.id.customer_phone_prefix, "field 'customerPhonePrefix' and method 'onCustomerPhonePrefixChanged'");
    fragment.customerPhonePrefix = Utils.castView(view, R.id.customer_phone_prefix, "field 'customerPhonePrefix'", EditText.class);
    customerPhonePrefixView = view;
    customerPhonePrefixWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerPhonePrefixChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerPhonePrefixWatcher);
    view = Utils.findRequiredView(source, R.id.customer_phonenumber, "field 'customerPhonenumber' and method 'onCustomerPhonenumberChanged'");
    fragment.customerPhonenumber = Utils.castView(view, R.id.customer_phonenumber, "field 'customerPhonenumber'", EditText.class);
    customerPhonenumberView = view;
    customerPhonenumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerPhonenumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerPhonenumberWatcher);
    view = Utils.findRequiredView(source, R.id.customer_email, "field 'customerEmail' and method 'onCustomerEmailChanged'");
    fragment.customerEmail = Utils.castView(view, R.id.customer_email, "field 'customerEmail'", EditText.class);
    customerEmailView = view;
    customerEmailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerEmailChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerEmailWatcher);
    // One lookup serves four bindings: the field, a click callback, a focus callback and a text
    // callback, all on the same date view.
    view = Utils.findRequiredView(source, R.id.customer_desired_date, "field 'customerDesiredDate', method 'onDatePickerClicked', method 'showDatePicker', and method 'onCustomerDesiredDateChanged'");
    fragment.customerDesiredDate = Utils.castView(view, R.id.customer_desired_date, "field 'customerDesiredDate'", EditText.class);
    customerDesiredDateView = view;
    // Clicks are delivered through DebouncedClickListener, whose onDebouncedClick forwards to
    // onDatePickerClicked.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(android.view.View view) {
        fragment.onDatePickerClicked();
      }
    });
    // The focused flag is passed through for both gaining and losing focus, so showDatePicker gets
    // called with true and with false.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focused) {
        fragment.showDatePicker(focused);
      }
    });
    // Text changes in the date field, however they are made, reach onCustomerDesiredDateChanged
    // like the other text fields.
    customerDesiredDateWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        fragment.onCustomerDesiredDateChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(customerDesiredDateWatcher);
    // The register checkbox and progress bar get only field assignments, with no listeners
    // attached.
    fragment.registerCustomerCenterCheckbox = Utils.findRequiredViewAsType(source, R.id.register_customer_center_checkbox, "field 'registerCustomerCenterCheckbox'", CheckBox.class);
    fragment.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // The send button's clicks go through the same DebouncedClickListener type as the date field,
    // ending in sendForm.
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'sendForm'");
    fragment.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(android.view.View view) {
        fragment.sendForm();
      }
    });
    // Option views are looked up only for their listener; no fragment field is set, which is why
    // the description names just the method.
    view = Utils.findRequiredView(source, R.id.green_value_first_option, "method 'onGreenValueChecked'");
    greenValueFirstOptionView = view;
    ((CompoundButton) view)
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // All three options share one handler, so the button argument is what tells
        // onGreenValueChecked which option changed; it is called on both checking and unchecking.
        fragment.onGreenValueChecked(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.green_value_second_option, "method 'onGreenValueChecked'");
    greenValueSecondOptionView = view;
    ((CompoundButton) view)
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.onGreenValueChecked(button, isChecked);
      }
    });
    // Third option, wired exactly like the first two; unbind() detaches its listener the same way.
    view = Utils.findRequiredView(source, R.id.green_value_third_option, "method 'onGreenValueChecked'");
    greenValueThirdOptionView = view;
    ((CompoundButton) view)
        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.onGreenValueChecked(button, isChecked);
      }
    });
  }
}
