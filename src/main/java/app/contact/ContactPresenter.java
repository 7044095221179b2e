/*
 * Checks the contact form, builds a Contact and sends it through ContactSaver, then drives the
 * view and the navigator from the result. onCreate registers two tasks with the base presenter.
 * One loads the current user to prefill the form, the other saves the contact, and both deliver
 * results on the main thread. The Contact being sent is kept in a field that is written to the
 * saved-instance Bundle, so saveContact still has it after the presenter is recreated. The user is
 * loaded only on a fresh start.
 */
package app.contact;

import errors.BadRequestException;
import errors.ConsentDeniedException;

import android.os.Bundle;

import consent.ConsentRepository;

import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.consent.nav.StringChecks;

import de.miritra.picapica.contact.Contact;
import de.miritra.picapica.user.UserData;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import presenter.BasePresenter;

public class ContactPresenter extends BasePresenter {

  /**
   * Task ids used both to register a task and to start it, so the two must stay distinct.
   */
  private static final int TASK_LOAD_USER = 1;
  private static final int TASK_SAVE_CONTACT = 2;

  private final ContactSaver contactSaver;
  private final ConsentRepository userDataSource;
  private final MainNavigator navigator;

  /**
   * This is null until submitContact builds it just before starting the save. It is restored from
   * the Bundle key "contact".
   */
  private Contact contact;

  public ContactPresenter(ContactSaver contactSaver, ConsentRepository userDataSource, MainNavigator navigator) {
    this.contactSaver = contactSaver;
    this.userDataSource = userDataSource;
    this.navigator = navigator;
  }

  /**
   * Runs every check without stopping early, so all invalid fields show their errors together.
   * Title, message and copy are not validated.
   */
  private boolean validateFields(String firstName, String lastName, String emailAddress, String phone) {
    boolean valid = true;

    if (!StringChecks.isNonEmpty(firstName)) {
      runOnView((Consumer<ContactView>) ContactView::showNameError);
      valid = false;
    }

    if (!StringChecks.isNonEmpty(lastName)) {
      runOnView((Consumer<ContactView>) ContactView::showSurnameError);
      valid = false;
    }

    if (!StringChecks.isEmail(emailAddress, true)) {
      runOnView((Consumer<ContactView>) ContactView::showEmailError);
      valid = false;
    }

    if (!StringChecks.isNonEmpty(phone)) {
      runOnView((Consumer<ContactView>) ContactView::showPhoneError);
      valid = false;
    }

    return valid;
  }

  /**
   * firstOrError takes only the first user value and ends the stream. If the stream completes
   * empty, the Single errors instead.
   */
  private Single loadUserData() {
    Single singleUser = userDataSource.observeUserData().firstOrError();

    return singleUser.observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * An empty optional does nothing, so the form keeps whatever it already shows.
   */
  private static void onUserLoaded(ContactView contactView, OptionalValue optionalUser) {
    if (optionalUser.isPresent()) {
      UserData user = (UserData) optionalUser.get();
      contactView.showUserData(user);
    }
  }

  /**
   * The contact field is read when the task runs, so submitContact must set it before calling
   * start.
   */
  private Completable saveContact() {
    return contactSaver.save(contact).observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * A true flag switches the view to loading. False shows the sent confirmation and then leaves
   * the screen.
   */
  private void onContactSaved(ContactView contactView, Boolean loading) {
    if (loading) {
      contactView.setLoading(true);
    } else {
      contactView.showContactSent();
      navigator.navigateBack();
    }
  }

  private void onSaveFailed(ContactView contactView, Throwable throwable) {
    // Loading is cleared first, whichever of the three branches follows.
    contactView.setLoading(false);

    // A failure without an HTTP answer (no connection) opens the consent screen instead of showing
    // an error.
    if (throwable instanceof ConsentDeniedException) {
      navigator.openConsent();
    } else {
      // A BadRequestException without a user message falls through to the generic error, like any
      // other exception type.
      if (throwable instanceof BadRequestException && ((BadRequestException) throwable).hasUserMessage()) {
        contactView.showErrorMessage(throwable.getMessage());
      } else {
        navigator.showGenericError();
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Restores the contact built before recreation. It stays null if none was ever submitted.
    if (savedInstanceState != null) {
      contact = (Contact) savedInstanceState.getSerializable("contact");
    }

    registerSingle(
        TASK_LOAD_USER,
        this::loadUserData,
        (BiConsumer<ContactView, OptionalValue>) ContactPresenter::onUserLoaded
    );

    registerCompletable(
        TASK_SAVE_CONTACT,
        this::saveContact,
        (BiConsumer<ContactView, Boolean>) this::onContactSaved,
        (BiConsumer<ContactView, Throwable>) this::onSaveFailed
    );

    // A restored presenter skips the user load and does not prefill the form again.
    if (savedInstanceState == null) {
      start(TASK_LOAD_USER);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    super.onSaveInstanceState(state);
    // Contact must be Serializable to be stored here. A null contact is stored and restored as
    // null.
    state.putSerializable("contact", contact);
  }

  public void submitContact(String title, String firstName, String lastName,
                            String emailAddress, String phone,
                            String message, boolean copy) {

    // On invalid input only the field errors are shown, and nothing is built or sent. For example,
    // an empty last name plus a bad e-mail shows both errors and never starts TASK_SAVE_CONTACT.
    if (validateFields(firstName, lastName, emailAddress, phone)) {
      contact = new Contact(title, firstName, lastName, emailAddress, phone, message, copy);
      start(TASK_SAVE_CONTACT);
    }
  }
}
