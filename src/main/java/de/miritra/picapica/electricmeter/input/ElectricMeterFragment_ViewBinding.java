/*
 * Connects the take-photo button to ElectricMeterFragment.onTakePhotoClicked through a debounced
 * click listener, and removes that listener again in unbind. unbind may run only once per binding.
 */
package de.miritra.picapica.electricmeter.input;

import android.view.View;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class ElectricMeterFragment_ViewBinding implements Unbinder {
  private ElectricMeterFragment target;

  private View takePhotoView;

  public ElectricMeterFragment_ViewBinding(final ElectricMeterFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string names the bound method
    // in that error message.
    view = Utils.findRequiredView(source, R.id.button, "method 'onTakePhotoClicked'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onTakePhotoClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ElectricMeterFragment target = this.target;
    // The target is cleared first, so a second unbind throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
