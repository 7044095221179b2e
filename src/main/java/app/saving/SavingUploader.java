/*
 * Uploader whose upload deletes all data in its SavingDataSource, ignores any error from that
 * deletion, and then emits false.
 */
package app.saving;

import de.miritra.qnect.sync.domain.model.UploadState;
import de.miritra.qnect.sync.domain.model.Uploader;

import io.reactivex.Single;

public class SavingUploader implements Uploader {

  private final SavingDataSource dataSource;

  public SavingUploader(SavingDataSource dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public Single<Boolean> upload(UploadState state) {
    return dataSource.deleteAll().onErrorComplete().andThen(Single.just(false));
  }
}
