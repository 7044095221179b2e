// Stand-in for CanHub's com.canhub.cropper.CropImage (Android Image Cropper 3.x, served on JitPack
// only, not on Maven Central; the Central releases no longer have this API). Only the members the
// app calls: it opens the system's image picker and hands back the picked image uncropped.
package com.canhub.cropper;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** The result of the picker's answer, or null without one (a cancel). */
    public static CropImageView.CropResult getActivityResult(Intent data) {
        return data == null ? null : new CropImageView.CropResult(data.getData(), null);
    }

    /** Starts the picker; its result reaches the fragment's onActivityResult under the request code. */
    public static final class ActivityBuilder {
        /** An option of the real crop screen; nothing is cropped here, so it changes nothing. */
        public ActivityBuilder c(boolean option) {
            return this;
        }

        public void start(Context context, Fragment fragment) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            fragment.startActivityForResult(pick, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
