package app.saving;

import di.Factory;
import provider.ContextProvider;

public final class UploaderProvider implements Factory {
  private final ContextProvider dataSourceProvider;

  public UploaderProvider(ContextProvider dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static UploaderProvider create(ContextProvider dataSourceProvider) {
    return new UploaderProvider(dataSourceProvider);
  }

  /**
   * Each call makes a new SavingUploader. The cast throws if the provider yields anything other
   * than a SavingDataSource.
   */
  @Override
  public SavingUploader get() {
    return new SavingUploader((SavingDataSource) dataSourceProvider.get());
  }
}
