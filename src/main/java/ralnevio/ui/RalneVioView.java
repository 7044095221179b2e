/*
 * Screen driven by RalneVioFragment2: it fills in user data, toggles the loading state, and shows
 * either a general error message or an error for one form field.
 */
package ralnevio.ui;

import de.miritra.picapica.user.UserData;

public interface RalneVioView {
   void fillUserData(UserData user);
   void setLoading(boolean isLoading);
   void hideLoading();
   void showThemeError();
   void showError(String cause);
   void showCodeError();
   void showNameError();
   void showEmailError();
   void showAddressError();
   void showPhoneError();
   void showCityError();
   void showZipError();
   void showCardError();
   void showExpiryError();
   void showTermsError();
}
