/*
 * Presenter for the RalneVio form. onCreate registers action 1, which loads the user once and
 * fills the view, and action 2, which sends the stored RalneVio and then navigates to landing or
 * reports the error. submit validates the fields, stores the payload and starts action 2, while
 * retry restarts only action 1. The payload field is written to and read back from the saved
 * Bundle under "green_power". This lets it be restored when the presenter is recreated.
 */
package ralnevio.ui;

import errors.BadRequestException;
import errors.ConsentDeniedException;

import android.os.Bundle;

import consent.ConsentRepository;

import de.miritra.picapica.ralnevio.RalneVio;
import de.miritra.picapica.user.UserData;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import presenter.BasePresenter;

import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.consent.nav.StringChecks;

public class RalneVioFragment2 extends BasePresenter {

   private final ConsentRepository userRepository;
   private final RalneVioSender sender;
   private MainNavigator navigator;

   private RalneVio ralneVio;

   public RalneVioFragment2(ConsentRepository userRepository, RalneVioSender sender, MainNavigator navigator) {
      this.userRepository = userRepository;
      this.sender = sender;
      this.navigator = navigator;
   }

   /**
    * Every field is checked with no early return, so all empty fields report their errors on the
    * view at once. The result is true only when each string is non-empty by StringChecks.
    */
   private boolean validateFields(boolean isCustomer, String code, String name, String email, String address,
                                  String phone, String city, String zip, String cardNumber, String expiry,
                                  String termsConsent, String theme) {

      boolean valid = true;
      if (!StringChecks.isNonEmpty(code)) {
         withView((Consumer<RalneVioView>) RalneVioView::showCodeError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(name)) {
         withView((Consumer<RalneVioView>) RalneVioView::showNameError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(email)) {
         withView((Consumer<RalneVioView>) RalneVioView::showEmailError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(address)) {
         withView((Consumer<RalneVioView>) RalneVioView::showAddressError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(phone)) {
         withView((Consumer<RalneVioView>) RalneVioView::showPhoneError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(city)) {
         withView((Consumer<RalneVioView>) RalneVioView::showZipError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(zip)) {
         withView((Consumer<RalneVioView>) RalneVioView::showCardError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(cardNumber)) {
         withView((Consumer<RalneVioView>) RalneVioView::showExpiryError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(expiry)) {
         withView((Consumer<RalneVioView>) RalneVioView::showCityError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(termsConsent)) {
         withView((Consumer<RalneVioView>) RalneVioView::showTermsError);
         valid = false;
      }
      if (!StringChecks.isNonEmpty(theme)) {
         withView((Consumer<RalneVioView>) RalneVioView::showThemeError);
         valid = false;
      }
      return valid;
   }

   private Single loadUser() {
      // Only the first user emission is used. If the stream completes without emitting,
      // firstOrError turns that into an error.
      return userRepository.observeUserData().firstOrError()
                           .observeOn(AndroidSchedulers.mainThread());
   }

   /**
    * When no user data is present, the form is left as it is.
    */
   private static void onUserLoaded(RalneVioView view, OptionalValue userData) {
      if (userData.isPresent()) {
         view.fillUserData((UserData) userData.get());
      }
   }

   private Completable sendRalneVio() {
      // Reads ralneVio when the send starts, so submit must assign it before start(2).
      return sender.send(ralneVio)
                   .observeOn(AndroidSchedulers.mainThread());
   }

   /**
    * A true value switches the view into loading. False means the send finished, so loading is
    * hidden and the navigator leaves for the landing screen.
    */
   private void onSendResult(RalneVioView view, Boolean loading) {
      if (loading) {
         view.setLoading(true);
      } else {
         view.hideLoading();
         navigator.showLanding();
      }
   }

   private void onSendError(RalneVioView view, Throwable error) {
      view.setLoading(false);
      // A failure without an HTTP answer (no connection) shows the saved toast. A bad request with a
      // user message is shown inline.
      // Everything else shows the update toast.
      if (error instanceof ConsentDeniedException) {
         navigator.showSavedToast();
      } else if (error instanceof BadRequestException && ((BadRequestException) error).hasUserMessage()) {
         view.showError(error.getMessage());
      } else {
         navigator.showUpdateToast();
      }
   }

   @Override
   protected void onCreate(Bundle savedState) {
      super.onCreate(savedState);

      if (savedState != null) {
         // The payload is restored before the actions are registered, so a send read after
         // recreation sees the saved value.
         ralneVio = (RalneVio) savedState.getSerializable("green_power");
      }

      // These ids must match the ones passed to start in retry (1) and submit (2).
      int userLoadAction = 1;
      restartableSingle(userLoadAction, () -> loadUser(), (BiConsumer<RalneVioView, OptionalValue>) (view, user) ->
            onUserLoaded(view, user));
      int sendAction = 2;
      restartableCompletable(sendAction, () -> sendRalneVio(), (BiConsumer<RalneVioView, Boolean>) (view, loading) ->
            onSendResult(view, loading), (BiConsumer<RalneVioView, Throwable>) (view, error) ->
                 onSendError(view, error));
   }

   @Override
   protected void onSaveInstanceState(Bundle state) {
      super.onSaveInstanceState(state);
      // This key must match the one read back in onCreate.
      state.putSerializable("green_power", ralneVio);
   }

   /**
    * Reruns only the user load; a failed send is started again through submit.
    */
   public void retry() {
      start(1);
   }

   public void submit(int id, boolean isCustomer, String code, String name, String email, String street, String address, String phone, String city, String expiry, String zip, String cardNumber, String termsConsent, String theme, boolean marketing) {
      // street is not validated; the remaining fields are checked in this order
      if (validateFields(isCustomer, code, name, email, address, phone, city, zip, cardNumber, expiry, termsConsent, theme)) {
         // The payload is stored before the send starts, because sendRalneVio reads it from this
         // field.
         ralneVio = new RalneVio(id, code, name, email, street, address, phone, city, expiry, zip, cardNumber, termsConsent, theme, marketing);
         start(2);
      }
   }
}
