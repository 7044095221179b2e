package meterinput;

import android.net.Uri;

import app.consent.nav.MainNavigator;

import presenter.BasePresenter;

/**
 * First step of the meter reading: a cropped photo goes on to the result screen; a failed crop
 * shows the generic error and the user can take the photo again.
 */
public class ElectricMeterPresenter extends BasePresenter<Object> {

  private final MainNavigator navigator;

  public ElectricMeterPresenter(MainNavigator navigator) {
    this.navigator = navigator;
  }

  public void onImageCropped(Uri uri) {
    navigator.showElectricMeterResult(uri);
  }

  public void onCropError(Exception error) {
    navigator.showGenericError();
  }
}
