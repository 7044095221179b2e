/*
 * Screen operations for the contact form: loading state, user prefill, sent confirmation, server
 * error text and errors for single fields.
 */
package app.contact;

import de.miritra.picapica.user.UserData;

public interface ContactView {

  void setLoading(boolean loading);

  void showErrorMessage(String errorDetails);

  void showUserData(UserData user);

  void showContactSent();

  void showNoUserData();

  void showEmailError();

  void showNameError();

  void showPhoneError();

  void showSurnameError();
}
