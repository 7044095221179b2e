/*
 * Checks a contract-partner or family-member form, stores the built UserData in pending and asks
 * the view to confirm. confirmRegistration then starts REGISTER, which sends pending and goes back
 * when done, or shows an error. USER fills the form once from the stored user, and only on a fresh
 * creation with showUser. pending is written to the state bundle and read back from it, so a
 * confirmation still works after the screen is recreated.
 */
package registration;

import android.app.Activity;
import android.os.Bundle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import account.UserRepository;
import app.consent.nav.OptionalValue;
import app.consent.nav.StringChecks;
import de.miritra.picapica.user.UserData;
import de.miritra.picapica.user.register.RegisterActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import navigation.NavigationCommands;
import navigation.Navigator;
import presenter.BasePresenter;

/**
 * Checks the register form field by field, asks for confirmation and then registers the user
 * through the repository, which stores the token and user and starts a sync. With showUser the
 * form shows the known user (fields locked) for an update.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    private static final int USER = 1;
    private static final int REGISTER = 2;
    private static final String PENDING = "pending";

    private final UserRepository repository;
    private final Navigator navigator;
    private final boolean showUser;
    /**
     * The data of the last valid form. It is null until a form passes its checks, and it stays set
     * after a failed send.
     */
    private UserData pending;

    public RegisterPresenter(UserRepository repository, Navigator navigator, boolean showUser) {
        this.repository = repository;
        this.navigator = navigator;
        this.showUser = showUser;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            // Read back before the tasks are defined, so confirmRegistration after recreation
            // still has the data.
            pending = (UserData) savedState.getSerializable(PENDING);
        }
        // take(1) fills the form from the current user only once. An empty optional is filtered
        // out, so with no stored user nothing is filled.
        restartableObservable(USER, () -> repository.observeUserData().take(1).filter(OptionalValue::isPresent)
                .map(OptionalValue::get).observeOn(AndroidSchedulers.mainThread()), RegisterView::fillFromUserData);
        // The factory reads pending each time REGISTER starts, so it sends the data confirmed
        // last.
        restartableCompletable(REGISTER, () -> repository.registerUser(pending).observeOn(AndroidSchedulers.mainThread()),
                this::onRegistering, this::onRegisterError);
        // After recreation the view already holds the fields, so USER only runs on a fresh
        // creation.
        if (savedState == null && showUser) {
            start(USER);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putSerializable(PENDING, pending);
    }

    public void registerContractPartner(String firstName, String lastName, String birthday, String contractNumber) {
        // &= does not short-circuit, so every check runs and every faulty field shows its error at
        // once. For example, an empty contract number and an empty first name show both errors.
        boolean valid = checkContractNumber(contractNumber);
        valid &= check(firstName, RegisterView::showContractPartnerFirstNameError);
        valid &= check(lastName, RegisterView::showContractPartnerLastNameError);
        if (valid) {
            // A contract partner has no salutation and no customer names, so those stay null.
            confirm(new UserData(null, firstName, lastName, parseBirthday(birthday), contractNumber, null, null));
        }
    }

    public void registerFamilyMember(String salutation, String firstName, String lastName, String birthday,
                                     String contractNumber, String customerFirstName, String customerLastName) {
        boolean valid = checkContractNumber(contractNumber);
        valid &= check(firstName, RegisterView::showFamilyFirstNameError);
        valid &= check(lastName, RegisterView::showFamilyLastNameError);
        valid &= check(customerFirstName, RegisterView::showContractPartnerFirstNameError);
        valid &= check(customerLastName, RegisterView::showContractPartnerLastNameError);
        if (valid) {
            confirm(new UserData(salutation, firstName, lastName, parseBirthday(birthday), contractNumber,
                    customerFirstName, customerLastName));
        }
    }

    public void confirmRegistration() {
        // Without a valid form nothing is sent.
        if (pending != null) {
            start(REGISTER);
        }
    }

    public void addFamilyMember() {
        navigator.navigate(new NavigationCommands.StartActivity(RegisterActivity.class, RegisterActivity.buildExtras(1, false)));
    }

    public void onPrivacyNotAccepted() {
        runOnView(RegisterView::showPrivacyPolicy);
    }

    public void showPrivacy() {
        runOnView(RegisterView::showPrivacyPolicy);
    }

    public void onPrivacyAcceptedChanged(boolean accepted) {
        runOnView(v -> v.setRegisterEnabled(accepted));
    }

    private void confirm(UserData userData) {
        pending = userData;
        runOnView(RegisterView::showConfirmDialog);
    }

    private boolean checkContractNumber(String contractNumber) {
        if (!StringChecks.isNonEmpty(contractNumber)) {
            runOnView(RegisterView::showContractNumberMissingError);
            return false;
        }
        // The digit test runs only on a non-empty number: "" gives the missing error alone, and
        // "12a" gives the invalid error.
        if (!StringChecks.isDigits(contractNumber)) {
            runOnView(RegisterView::showContractNumberInvalidError);
            return false;
        }
        return true;
    }

    private boolean check(String name, io.reactivex.functions.Consumer<RegisterView> showError) {
        if (StringChecks.isNonEmpty(name)) {
            return true;
        }
        runOnView(showError);
        return false;
    }

    /** The form gives day/month/year; a date that does not exist counts as none. */
    private static Date parseBirthday(String birthday) {
        // A null birthday gives no date. Any parse failure also gives null, so the user is built
        // without a birthday.
        if (birthday == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Non-lenient parsing rejects "31/02/1990" instead of rolling it over into March.
        format.setLenient(false);
        try {
            return format.parse(birthday);
        } catch (ParseException e) {
            return null;
        }
    }

    private void onRegistering(RegisterView view, Boolean loading) {
        view.showProgress(loading);
        // Once loading ends, the screen is closed through a back press.
        if (!loading) {
            navigator.navigate(Activity::onBackPressed);
        }
    }

    /**
     * pending is kept here, so confirming again resends the same data.
     */
    private void onRegisterError(RegisterView view, Throwable error) {
        view.showProgress(false);
        view.showError();
    }
}
