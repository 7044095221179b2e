package meterresult;

import android.net.Uri;
import android.os.Bundle;

import app.consent.nav.MainNavigator;
import app.consent.nav.StringChecks;

import de.miritra.picapica.user.UserDataRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;

import presenter.BasePresenter;

/**
 * Second step of the meter reading: the e-mail address is checked as it is typed (submit is
 * enabled only for a valid one) and prefilled with the one remembered from the last reading. On
 * submit the address is remembered and the photo is queued for upload. Leaving asks first whether
 * to discard the photo.
 */
public class ElectricMeterResultPresenter extends BasePresenter<ElectricMeterResultView> {

  private static final int TASK_LOAD_EMAIL = 1;

  private final UserDataRepository userData;
  private final MainNavigator navigator;

  private Uri imageUri;
  private String email = "";

  public ElectricMeterResultPresenter(UserDataRepository userData, MainNavigator navigator) {
    this.userData = userData;
    this.navigator = navigator;
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    restartableObservable(TASK_LOAD_EMAIL, () -> userData.observeElectricMeterEmail().take(1)
            .filter(stored -> !stored.isEmpty()).observeOn(AndroidSchedulers.mainThread()),
        ElectricMeterResultView::setEmail);
    if (savedState == null) {
      start(TASK_LOAD_EMAIL);
    }
  }

  public void onImageReceived(Uri uri) {
    imageUri = uri;
  }

  public void onEmailChanged(String email) {
    this.email = email;
    if (StringChecks.isEmail(email, true)) {
      runOnView(ElectricMeterResultView::hideEmailError);
    } else {
      runOnView(ElectricMeterResultView::showEmailError);
    }
  }

  public void onSubmit() {
    if (imageUri != null && StringChecks.isEmail(email, true)) {
      add(userData.setElectricMeterEmail(email).onErrorComplete().subscribe());
      navigator.enqueueMeterUpload(imageUri, email);
    }
  }

  public void onDismiss() {
    runOnView(ElectricMeterResultView::showDiscardDialog);
  }

  public void onBackPressed() {
    runOnView(ElectricMeterResultView::showDiscardDialog);
  }

  /** The photo is dropped: back to taking one. */
  public void onConfirmDiscard() {
    navigator.showElectricMeter();
  }
}
