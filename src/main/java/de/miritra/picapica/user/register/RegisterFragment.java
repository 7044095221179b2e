/*
 * Collects registration input for either a contract partner or a family member, as chosen by the
 * type spinner, and passes it to RegisterPresenter when the register button is pressed. The
 * presenter calls back through the RegisterView methods to show field errors, progress, dialogs
 * and the button's enabled state. Birthdays are typed as separate day, month and year fields. They
 * are joined into day/month/year strings for the presenter, and saved across recreation as
 * month/day/year strings that onViewStateRestored parses back. fillFromUserData turns the form
 * into an update form with locked identity fields.
 */
package de.miritra.picapica.user.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import de.miritra.picapica.R;
import de.miritra.picapica.user.UserData;

import registration.RegisterPresenter;
import registration.RegisterView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import base.BaseFragment;

import app.consent.nav.UiUtils;

public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView {

    /**
     * An argument value of 1 opens the form in family-member mode; any other value opens
     * contract-partner mode.
     */
    public static final String ARG_REGISTER_TYPE = "ARG_REGISTER_TYPE";

    /**
     * Saved-state keys for the two birthdays. A key is written only when all three fields of that
     * birthday are filled.
     */
    public static final String CONTRACT_PARTNER_BIRTHDAY = "CONTRACT_PARTNER_BIRTHDAY";

    public static final String FAMILY_MEMBER_BIRTHDAY = "FAMILY_MEMBER_BIRTHDAY";

    @BindView(R.id.input_contract_number)
    EditText contractNumber;
    @BindView(R.id.contract_partner_first_name)
    EditText contractPartnerFirstName;
    @BindView(R.id.contract_partner_last_name)
    EditText contractPartnerLastName;
    @BindView(R.id.contract_partner_birthday_container)
    View contractPartnerBirthdayContainer;
    @BindView(R.id.text_cpbirthday)
    TextView contractPartnerBirthdayHeader;
    @BindView(R.id.contract_partner_birth_day)
    EditText contractPartnerBirthdayDay;
    @BindView(R.id.contract_partner_birth_month)
    EditText contractPartnerBirthdayMonth;
    @BindView(R.id.contract_partner_birth_year)
    EditText contractPartnerBirthdayYear;
    @BindView(R.id.check_accept_privacy)
    CheckBox acceptPrivacy;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.salutation)
    RadioGroup salutation;
    @BindView(R.id.input_member_first_name)
    EditText familyMemberFirstName;
    @BindView(R.id.input_member_last_name)
    EditText familyMemberLastName;
    @BindView(R.id.family_member_form)
    View familyMemberForm;
    @BindView(R.id.type)
    Spinner type;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.member_birth_day)
    EditText familyMemberBirthdayDay;
    @BindView(R.id.member_birth_month)
    EditText familyMemberBirthdayMonth;
    @BindView(R.id.member_birth_year)
    EditText familyMemberBirthdayYear;
    /**
     * Taken from getArguments in onViewCreated. It is null when the fragment was created without
     * newInstance, as for logged-in users.
     */
    private Bundle arguments;

    private String getSalutation() {
        // Any checked id other than male, including none checked, yields the female string.
        return getString(salutation.getCheckedRadioButtonId() == R.id.male ? R.string.male : R.string.female);
    }

    private boolean isFamilyMemberContract() {
        // Spinner position 1 is the family-member type; position 0 or any other position means
        // contract partner.
        return type.getSelectedItemPosition() == 1;
    }

    private boolean isPrivacyAccepted() {
        return acceptPrivacy.isChecked();
    }

    private void onConfirmDialog(DialogInterface dialog, int which) {
        // The presenter is told before the dialog is dismissed.
        getPresenter().confirmRegistration();
        dialog.dismiss();
    }

    private static void onDismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static RegisterFragment newInstance(int type) {
        RegisterFragment newFragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_REGISTER_TYPE, type);
        newFragment.setArguments(args);
        return newFragment;
    }

    /**
     * Pads to at least two digits in the default locale. For example, 5 gives "05", while 12 and
     * 1980 stay as they are.
     */
    private String formatTwoDigits(int day) {
        return String.format(Locale.getDefault(), "%02d", day);
    }

    private void updateFormVisibility() {
        // The two parts are shown exclusively: the family-member form for family members, and the
        // partner birthday for contract partners.
        boolean isFamily = isFamilyMemberContract();
        familyMemberForm.setVisibility(isFamily ? View.VISIBLE : View.GONE);
        contractPartnerBirthdayContainer.setVisibility(!isFamily ? View.VISIBLE : View.GONE);
    }

    private String getContractNumber() {
        return contractNumber.getText().toString().trim();
    }

    private String getContractPartnerBirthday() {
        // Returns null when any of the three fields is empty. Otherwise the result is
        // day/month/year with day and month padded and the year as typed: 5, 3, 1980 gives
        // "05/03/1980".
        if (contractPartnerBirthdayDay.getText().length() == 0 || contractPartnerBirthdayMonth.getText().length() == 0 || contractPartnerBirthdayYear.getText().length() == 0) {
            return null;
        }
        else {
            // Integer.valueOf throws NumberFormatException if the day or month text is not a whole
            // number.
            return formatTwoDigits(Integer.valueOf(contractPartnerBirthdayDay.getText().toString())) + "/" + formatTwoDigits(Integer.valueOf(contractPartnerBirthdayMonth.getText().toString())) + "/" + contractPartnerBirthdayYear.getText().toString();
        }
    }

    private String getContractPartnerFirstName() {
        return contractPartnerFirstName.getText().toString().trim();
    }

    private String getContractPartnerLastName() {
        return contractPartnerLastName.getText().toString().trim();
    }

    private String getFamilyMemberBirthday() {
        // Follows the same rule and format as the contract partner birthday: null if any field is
        // empty, otherwise padded day and month with the year as typed.
        if (familyMemberBirthdayDay.getText().length() == 0 || familyMemberBirthdayMonth.getText().length() == 0 || familyMemberBirthdayYear.getText().length() == 0) {
            return null;
        }
        else {
            return formatTwoDigits(Integer.valueOf(familyMemberBirthdayDay.getText().toString())) + "/" + formatTwoDigits(Integer.valueOf(familyMemberBirthdayMonth.getText().toString())) + "/" + familyMemberBirthdayYear.getText().toString();
        }
    }

    private String getFamilyMemberFirstName() {
        return familyMemberFirstName.getText().toString().trim();
    }

    private String getFamilyMemberLastName() {
        return familyMemberLastName.getText().toString().trim();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().setTitle(R.string.register_header);
    }

    @Override
    public void showError() {
        Toast.makeText(getContext(), R.string.member_register_error_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Restores only when saved state exists. A missing key reads as empty and leaves those
        // fields untouched.
        if (null != savedInstanceState) {
            String contractPartnerBirthday = savedInstanceState.getString(CONTRACT_PARTNER_BIRTHDAY, "");
            String familyMemberBirthday = savedInstanceState.getString(FAMILY_MEMBER_BIRTHDAY, "");

            if (contractPartnerBirthday.length() > 0) {
                // The deprecated Date(String) constructor reads the saved month/day/year order, so
                // "3/5/1980" becomes 5 March 1980 and fills "05", "03" and "1980". Text it cannot
                // parse throws IllegalArgumentException.
                Date birthday = new Date(contractPartnerBirthday);
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthday);
                contractPartnerBirthdayDay.setText(formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
                // Calendar months count from 0, hence the +1.
                contractPartnerBirthdayMonth.setText(formatTwoDigits(cal.get(Calendar.MONTH) + 1));
                contractPartnerBirthdayYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
            }
            if (familyMemberBirthday.length() > 0) {
                Date birthday = new Date(familyMemberBirthday);
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthday);
                familyMemberBirthdayDay.setText(formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
                familyMemberBirthdayMonth.setText(formatTwoDigits(cal.get(Calendar.MONTH) + 1));
                familyMemberBirthdayYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
            }
        }

        // Enables the options menu, whose add-family action onOptionsItemSelected passes to the
        // presenter.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_member_add_family, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void showFamilyFirstNameError() {
        // Field errors set by these show methods stay until the matching text-change handler
        // clears them.
        familyMemberFirstName.setError(getString(R.string.error_field_required));
    }

    @Override
    public void showProgress(boolean show) {
        // Swaps the button and the progress bar so the register button is hidden while work runs.
        register.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showHtmlDialog(String html) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        // LinkMovementMethod makes links in the HTML clickable. The close button has no listener
        // of its own and just dismisses the dialog.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(Html.fromHtml(html));
        new AlertDialog.Builder(requireActivity())
                .setView(view)
                .setPositiveButton(R.string.dialog_text_close_action, null)
                .create()
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-family item is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_add_family) {
            getPresenter().addFamilyMember();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showContractPartnerFirstNameError() {
        contractPartnerFirstName.setError(getString(R.string.error_field_required));
    }

    @Override
    public void showContractPartnerLastNameError() {
        contractPartnerLastName.setError(getString(R.string.error_field_required));
    }

    @Override
    public void showContractNumberMissingError() {
        contractNumber.setError(getString(R.string.error_contract_number_missing));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as month/day/year, the order that Date(String) parses on restore
        if (contractPartnerBirthdayDay.getText().length() != 0 && contractPartnerBirthdayMonth.getText().length() != 0 && contractPartnerBirthdayYear.getText().length() != 0) {
            // Month and day are saved as typed, without padding. For example, 5, 3 and 1980 save
            // as "3/5/1980".
            outState.putString(CONTRACT_PARTNER_BIRTHDAY, contractPartnerBirthdayMonth.getText().toString() + "/" + contractPartnerBirthdayDay.getText().toString() + "/" + contractPartnerBirthdayYear.getText().toString());
        }

        if (familyMemberBirthdayDay.getText().length() != 0 && familyMemberBirthdayMonth.getText().length() != 0 && familyMemberBirthdayYear.getText().length() != 0) {
            outState.putString(FAMILY_MEMBER_BIRTHDAY, familyMemberBirthdayMonth.getText().toString() + "/" + familyMemberBirthdayDay.getText().toString() + "/" + familyMemberBirthdayYear.getText().toString());
        }
    }

    @Override
    public void fillFromUserData(UserData userData) {
        // A user record with a customer name selects family-member mode. updateFormVisibility is
        // called directly so the forms match at once.
        type.setSelection(userData.hasCustomerName() ? 1 : 0);
        updateFormVisibility();

        contractNumber.setText(userData.getContractNumber());
        // For a family member, the user's own name and birthday fill the family fields and the
        // customer's name fills the partner fields. Otherwise the user is the contract partner.
        if (userData.hasCustomerName()) {
            familyMemberFirstName.setText(userData.getFirstName());
            familyMemberLastName.setText(userData.getLastName());

            if (null != userData.getBirthday()) {
                Date birthday = userData.getBirthday();
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthday);
                familyMemberBirthdayDay.setText(formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
                familyMemberBirthdayMonth.setText(formatTwoDigits(cal.get(Calendar.MONTH) + 1));
                familyMemberBirthdayYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
            }

            contractPartnerFirstName.setText(userData.getCustomerFirstName());
            contractPartnerLastName.setText(userData.getCustomerLastName());

            // The salutation is male only when the stored value equals the male string, and female
            // otherwise.
            salutation.check(getString(R.string.male).equals(userData.getSalutation()) ? R.id.male : R.id.female);
        }
        else {
            contractPartnerFirstName.setText(userData.getFirstName());
            contractPartnerLastName.setText(userData.getLastName());

            if (null != userData.getBirthday()) {
                Date birthday = userData.getBirthday();
                Calendar cal = Calendar.getInstance();
                cal.setTime(birthday);
                contractPartnerBirthdayDay.setText(formatTwoDigits(cal.get(Calendar.DAY_OF_MONTH)));
                contractPartnerBirthdayMonth.setText(formatTwoDigits(cal.get(Calendar.MONTH) + 1));
                contractPartnerBirthdayYear.setText(String.valueOf(cal.get(Calendar.YEAR)));
            }
        }


        // Identity fields and the type are locked for an update, while the birthday fields stay
        // editable.
        contractPartnerFirstName.setEnabled(false);
        contractPartnerLastName.setEnabled(false);
        familyMemberFirstName.setEnabled(false);
        familyMemberLastName.setEnabled(false);
        contractNumber.setEnabled(false);
        type.setEnabled(false);
        salutation.setEnabled(false);

        // Privacy is pre-accepted, and the button is relabelled as an update action.
        acceptPrivacy.setChecked(true);

        register.setText(R.string.update_member_action);
    }

    @Override
    public void showFamilyLastNameError() {
        familyMemberLastName.setError(getString(R.string.error_field_required));
    }

    @Override
    public void showContractNumberInvalidError() {
        contractNumber.setError(getString(R.string.error_invalid_contract_number));
    }

    @Override
    public void showConfirmDialog() {
        // The fragment is captured for the positive-button lambda. Confirming calls the presenter,
        // while cancelling only dismisses.
        RegisterFragment fragment = this;
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.register_dialog_title)
                .setMessage(R.string.register_dialog_message)
                .setPositiveButton(R.string.register_dialog_yes_action, (dialog, which) -> fragment.onConfirmDialog(dialog, which))
                .setNegativeButton(R.string.register_dialog_cancel_action, (dialog, which) -> onDismissDialog(dialog, which))
                .create()
                .show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        arguments = getArguments();
        if (null != arguments) {
            // A missing key reads as 0, so only an explicit 1 selects family-member mode.
            int argument = arguments.getInt(ARG_REGISTER_TYPE);

            type.setSelection(argument == 1 ? 1 : 0);
        }

        // Every selection change, and losing the selection, re-runs updateFormVisibility.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateFormVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateFormVisibility();
            }
        });

        // Called once directly so the first layout matches the selection made above.
        updateFormVisibility();
    }

    @Override
    public void showPrivacyPolicy() {
        showHtmlDialog(getString(R.string.privacyPolicyShort));
    }

    @Override
    public void setRegisterEnabled(boolean enabled) {
        register.setEnabled(enabled);
    }

    @OnCheckedChanged
    public void onAcceptPrivacyChange(boolean checked) {
        // Each toggle of the privacy box is forwarded to the presenter.
        getPresenter().onPrivacyAcceptedChanged(checked);
    }

    @OnTextChanged
    public void onContractNumberChanged() {
        // Editing a field clears its error, and the handlers below do the same for each name
        // field.
        contractNumber.setError(null);
    }

    @OnTextChanged
    public void onFamilyMemberFirstNameChanged() {
        familyMemberFirstName.setError(null);
    }

    @OnTextChanged
    public void onFamilyMemberLastNameChanged() {
        familyMemberLastName.setError(null);
    }

    @OnTextChanged
    public void onFirstNameChanged() {
        contractPartnerFirstName.setError(null);
    }

    @OnTextChanged
    public void onLastNameChanged() {
        contractPartnerLastName.setError(null);
    }

    @OnClick
    public void onRegisterClick() {
        UiUtils.hideKeyboard(requireActivity());

        // Without privacy acceptance nothing is submitted, and the presenter is told instead.
        if (isPrivacyAccepted()) {
            if (isFamilyMemberContract()) {
                // The family path sends the salutation, the family member's names and birthday,
                // the contract number and the partner's names, but not the partner's birthday. The
                // partner path sends no salutation. Either birthday is null when any of its fields
                // is empty.
                getPresenter().registerFamilyMember(getSalutation(), getFamilyMemberFirstName(), getFamilyMemberLastName(), getFamilyMemberBirthday(), getContractNumber(), getContractPartnerFirstName(), getContractPartnerLastName());
            }
            else {
                getPresenter().registerContractPartner(getContractPartnerFirstName(), getContractPartnerLastName(), getContractPartnerBirthday(), getContractNumber());
            }
        }
        else {
            getPresenter().onPrivacyNotAccepted();
        }

    }

    @OnClick
    public void onShowPrivacyClick() {
        getPresenter().showPrivacy();
    }
}
