/*
 * Lets the user photograph the meter. A click on the button opens the crop activity, and the crop
 * result comes back through onActivityResult: a cropped image URI or a crop error, each passed to
 * the presenter. The click is wired up by the matching view binding.
 */
package de.miritra.picapica.electricmeter.input;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import butterknife.OnClick;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;

import de.miritra.picapica.R;

import meterinput.ElectricMeterPresenter;

public class ElectricMeterFragment extends BaseFragment<ElectricMeterPresenter> {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requireActivity().setTitle(R.string.electric_meter_title);
  }

  /**
   * Results for other request codes are ignored. A cancelled crop matches neither branch, so the
   * presenter hears nothing and the user stays on this screen.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)  {
      CropImageView.CropResult result = CropImage.getActivityResult(data);
      if (resultCode == Activity.RESULT_OK) {
        Uri resultUri = result.getUriContent();
        getPresenter().onImageCropped(resultUri);
      } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)  {
        getPresenter().onCropError(result.getError());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_electric_meter, container, false);
  }

  /**
   * Passing this fragment to start makes the crop result come back to this fragment's
   * onActivityResult, not only to the activity.
   */
  @OnClick
  public void onTakePhotoClicked(View v) {
    CropImage.activity().c(false)
        .start(v.getContext(), this);
  }
}
