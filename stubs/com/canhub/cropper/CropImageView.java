// Stand-in for CanHub's com.canhub.cropper.CropImageView (see CropImage): only the crop result
// with the members the app calls, getUriContent() the image's uri and getError() the error.
package com.canhub.cropper;

import android.net.Uri;

public class CropImageView {

    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUriContent() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
