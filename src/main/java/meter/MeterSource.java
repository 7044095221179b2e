package meter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import io.reactivex.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Compresses a meter photo (the worker's ImageCompressor): the image behind the uri is scaled so
 * its longer side is at most maxSide pixels and written as a JPEG into the cache directory. The
 * work runs when the returned Single is subscribed.
 */
public class MeterSource {

  private final Context context;

  public MeterSource(Context context) {
    this.context = context;
  }

  public Single<File> compress(Uri uri, float maxSide, boolean filter) {
    return Single.fromCallable(() -> {
      Bitmap bitmap;
      try (InputStream in = context.getContentResolver().openInputStream(uri)) {
        bitmap = BitmapFactory.decodeStream(in);
      }
      if (bitmap == null) {
        throw new IOException("No image at " + uri);
      }
      float scale = Math.min(1f, maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
      if (scale < 1f) {
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
            Math.round(bitmap.getHeight() * scale), filter);
      }
      File file = File.createTempFile("meter", ".jpg", context.getCacheDir());
      try (OutputStream out = new FileOutputStream(file)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
      }
      return file;
    });
  }
}
