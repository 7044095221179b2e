package meter;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends a meter photo with the e-mail address the reading's answer goes to (the worker's
 * ElectricMeterUseCase). The photo is a compressed JPEG from MeterSource; the file is deleted
 * once it is sent.
 */
public class MeterRepository {

  private static final MediaType JPEG = MediaType.parse("image/jpeg");

  private final MeterApi api;

  public MeterRepository(MeterApi api) {
    this.api = api;
  }

  public Completable send(Single<File> image, String email) {
    return image.flatMapCompletable(file -> api.sendReading(RequestBody.create(JPEG, file), email)
        .doOnComplete(file::delete));
  }
}
