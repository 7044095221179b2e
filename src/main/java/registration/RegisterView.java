/*
 * Calls the register form takes: an error per checked field, progress, the confirmation and
 * privacy dialogs, filling from a known user, and enabling the register button.
 */
package registration;

import de.miritra.picapica.user.UserData;

/**
 * The register form, driven by RegisterPresenter.
 */
public interface RegisterView {
    void showError();

    void showFamilyFirstNameError();

    void showFamilyLastNameError();

    void showContractPartnerFirstNameError();

    void showContractPartnerLastNameError();

    void showContractNumberMissingError();

    void showContractNumberInvalidError();

    /**
     * True while the registration runs.
     */
    void showProgress(boolean show);

    void showHtmlDialog(String html);

    void fillFromUserData(UserData userData);

    void showConfirmDialog();

    void showPrivacyPolicy();

    void setRegisterEnabled(boolean enabled);
}
