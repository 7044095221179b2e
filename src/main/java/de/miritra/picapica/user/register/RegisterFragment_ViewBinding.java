/*
 * Binds the views of the registration layout to the matching fields of a RegisterFragment and
 * wires their listeners to the fragment's handler methods. The constructor looks up each required
 * view under source, casts it where a typed field exists, and attaches text watchers to five text
 * fields, a checked-change listener to the privacy checkbox and click listeners to the register
 * and show-privacy views. The views and watchers that carry listeners are kept in fields so unbind
 * can detach exactly those listeners. unbind clears every fragment field set here and then drops
 * its own references. It must run once after construction, because a second call finds target null
 * and throws IllegalStateException.
 */
package de.miritra.picapica.user.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null value marks the bindings as
   * cleared.
   */
  private RegisterFragment target;

  /**
   * Each view is stored next to its watcher so unbind can remove the same watcher instance from
   * the same view.
   */
  private View firstNameView;

  private TextWatcher firstNameWatcher;

  private View lastNameView;

  private TextWatcher lastNameWatcher;

  private View contractNumberView;

  private TextWatcher contractNumberWatcher;

  private View familyMemberFirstNameView;

  private TextWatcher familyMemberFirstNameWatcher;

  private View familyMemberLastNameView;

  private TextWatcher familyMemberLastNameWatcher;

  /**
   * Kept only so unbind can clear its checked-change listener.
   */
  private View acceptPrivacyView;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View registerView;

  private View showPrivacyView;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView looks the ID up under source and uses the quoted text in the error it
    // raises when the view is absent; castView then checks the view is an EditText before it is
    // assigned.
    view = Utils.findRequiredView(source, R.id.contract_partner_first_name, "field 'contractPartnerFirstName' and method 'onFirstNameChanged'");
    target.contractPartnerFirstName = Utils.castView(view, R.id.contract_partner_first_name, "field 'contractPartnerFirstName'", EditText.class);
    firstNameView = view;
    // Only onTextChanged forwards, once per edit, and none of the change details reach the
    // fragment; it learns only that the text changed.
    firstNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFirstNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameWatcher);
    // Same pattern as the first name: find, cast, assign the field, then attach a watcher that
    // forwards to onLastNameChanged.
    view = Utils.findRequiredView(source, R.id.contract_partner_last_name, "field 'contractPartnerLastName' and method 'onLastNameChanged'");
    target.contractPartnerLastName = Utils.castView(view, R.id.contract_partner_last_name, "field 'contractPartnerLastName'", EditText.class);
    lastNameView = view;
    lastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameWatcher);
    // Views with no handler are found and type-checked in one call, so nothing beyond nulling the
    // field is needed in unbind.
    target.contractPartnerBirthdayHeader = Utils.findRequiredViewAsType(source, R.id.text_cpbirthday, "field 'contractPartnerBirthdayHeader'", TextView.class);
    target.contractPartnerBirthdayDay = Utils.findRequiredViewAsType(source, R.id.contract_partner_birth_day, "field 'contractPartnerBirthdayDay'", EditText.class);
    target.contractPartnerBirthdayMonth = Utils.findRequiredViewAsType(source, R.id.contract_partner_birth_month, "field 'contractPartnerBirthdayMonth'", EditText.class);
    target.contractPartnerBirthdayYear = Utils.findRequiredViewAsType(source, R.id.contract_partner_birth_year, "field 'contractPartnerBirthdayYear'", EditText.class);
    // Bound as a plain View with no cast, so any view type at this ID is accepted.
    target.contractPartnerBirthdayContainer = Utils.findRequiredView(source, R.id.contract_partner_birthday_container, "field 'contractPartnerBirthdayContainer'");
    // The contract number field gets its own watcher, forwarding every edit to
    // onContractNumberChanged.
    view = Utils.findRequiredView(source, R.id.input_contract_number, "field 'contractNumber' and method 'onContractNumberChanged'");
    target.contractNumber = Utils.castView(view, R.id.input_contract_number, "field 'contractNumber'", EditText.class);
    contractNumberView = view;
    contractNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onContractNumberChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contractNumberWatcher);
    // The family member name fields follow the same watcher pattern as the contract partner names.
    view = Utils.findRequiredView(source, R.id.input_member_first_name, "field 'familyMemberFirstName' and method 'onFamilyMemberFirstNameChanged'");
    target.familyMemberFirstName = Utils.castView(view, R.id.input_member_first_name, "field 'familyMemberFirstName'", EditText.class);
    familyMemberFirstNameView = view;
    familyMemberFirstNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFamilyMemberFirstNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(familyMemberFirstNameWatcher);
    view = Utils.findRequiredView(source, R.id.input_member_last_name, "field 'familyMemberLastName' and method 'onFamilyMemberLastNameChanged'");
    target.familyMemberLastName = Utils.castView(view, R.id.input_member_last_name, "field 'familyMemberLastName'", EditText.class);
    familyMemberLastNameView = view;
    familyMemberLastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFamilyMemberLastNameChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(familyMemberLastNameWatcher);
    // Unlike the name fields, the family member birthday fields get no watcher, so edits there
    // trigger no fragment callback.
    target.familyMemberBirthdayDay = Utils.findRequiredViewAsType(source, R.id.member_birth_day, "field 'familyMemberBirthdayDay'", EditText.class);
    target.familyMemberBirthdayMonth = Utils.findRequiredViewAsType(source, R.id.member_birth_month, "field 'familyMemberBirthdayMonth'", EditText.class);
    target.familyMemberBirthdayYear = Utils.findRequiredViewAsType(source, R.id.member_birth_year, "field 'familyMemberBirthdayYear'", EditText.class);
    target.salutation = Utils.findRequiredViewAsType(source, R.id.salutation, "field 'salutation'", RadioGroup.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.check_accept_privacy, "field 'acceptPrivacy' and method 'onAcceptPrivacyChange'");
    target.acceptPrivacy = Utils.castView(view, R.id.check_accept_privacy, "field 'acceptPrivacy'", CheckBox.class);
    acceptPrivacyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state and is passed straight to the fragment.
        target.onAcceptPrivacyChange(p1);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onRegisterClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    // Clicks go through DebouncedClickListener, and onRegisterClick is called from its
    // onDebouncedClick hook rather than from onClick.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onRegisterClick();
      }
    });
    target.familyMemberForm = Utils.findRequiredView(source, R.id.family_member_form, "field 'familyMemberForm'");
    // Bound only for its click handler; the fragment gets no field for this view, so
    // showPrivacyView is the sole reference used to detach it.
    view = Utils.findRequiredView(source, R.id.show_privacy, "method 'onShowPrivacyClick'");
    showPrivacyView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onShowPrivacyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so a repeated call sees null and throws while
    // this call goes on nulling the fragment's fields.
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to every view the constructor assigned, so it stops holding
    // them after unbinding.
    target.contractPartnerFirstName = null;
    target.contractPartnerLastName = null;
    target.contractPartnerBirthdayHeader = null;
    target.contractPartnerBirthdayDay = null;
    target.contractPartnerBirthdayMonth = null;
    target.contractPartnerBirthdayYear = null;
    target.contractPartnerBirthdayContainer = null;
    target.contractNumber = null;
    target.familyMemberFirstName = null;
    target.familyMemberLastName = null;
    target.familyMemberBirthdayDay = null;
    target.familyMemberBirthdayMonth = null;
    target.familyMemberBirthdayYear = null;
    target.salutation = null;
    target.type = null;
    target.acceptPrivacy = null;
    target.progress = null;
    target.register = null;
    target.familyMemberForm = null;

    ((TextView) firstNameView).removeTextChangedListener(firstNameWatcher);
    // The watcher was just removed using the instance stored at bind time; only after that are the
    // watcher and view references dropped.
    firstNameWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameWatcher);
    lastNameWatcher = null;
    lastNameView = null;
    ((TextView) contractNumberView).removeTextChangedListener(contractNumberWatcher);
    contractNumberWatcher = null;
    contractNumberView = null;
    ((TextView) familyMemberFirstNameView).removeTextChangedListener(familyMemberFirstNameWatcher);
    familyMemberFirstNameWatcher = null;
    familyMemberFirstNameView = null;
    ((TextView) familyMemberLastNameView).removeTextChangedListener(familyMemberLastNameWatcher);
    familyMemberLastNameWatcher = null;
    familyMemberLastNameView = null;
    ((CompoundButton) acceptPrivacyView).setOnCheckedChangeListener(null);
    // Passing null to setOnCheckedChangeListener detached the forwarding listener before the view
    // reference is cleared.
    acceptPrivacyView = null;
    // Clearing the click listeners releases the anonymous listeners, which each capture the
    // fragment as target.
    registerView.setOnClickListener(null);
    registerView = null;
    showPrivacyView.setOnClickListener(null);
    showPrivacyView = null;
  }
}
