/*
 * Dagger factory that builds a new SavingUploader on each get(), casting what the data source
 * provider supplies to SavingDataSource.
 */
package app.saving;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UploaderProvider implements Factory {
  private final Provider dataSourceProvider;

  public UploaderProvider(Provider dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static UploaderProvider create(Provider dataSourceProvider) {
    return new UploaderProvider(dataSourceProvider);
  }

  @Override
  public SavingUploader get() {
    return new SavingUploader((SavingDataSource) dataSourceProvider.get());
  }
}
