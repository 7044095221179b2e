/*
 * Dagger factory that builds the other package's SavingRepository from seven providers. The saving
 * store and the pending store are fetched at each get() and cast to this package's
 * SavingRepository and SavingDao. Account, offer repository, REST service, preferences and widget
 * updater are wrapped in DoubleCheck.lazy, so each is fetched only when first used and then
 * reused.
 */
package app.saving;


import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SavingProviderFactory implements Factory {
  private final Provider accountProvider;

  private final Provider offerRepositoryProvider;

  private final Provider pendingStoreProvider;

  private final Provider preferencesProvider;

  private final Provider restServiceProvider;

  private final Provider savingStoreProvider;

  private final Provider widgetUpdaterProvider;

  public SavingProviderFactory(Provider savingStoreProvider,
      Provider pendingStoreProvider, Provider accountProvider,
      Provider offerRepositoryProvider, Provider restServiceProvider,
      Provider preferencesProvider, Provider widgetUpdaterProvider) {
    this.savingStoreProvider = savingStoreProvider;
    this.pendingStoreProvider = pendingStoreProvider;
    this.accountProvider = accountProvider;
    this.offerRepositoryProvider = offerRepositoryProvider;
    this.restServiceProvider = restServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.widgetUpdaterProvider = widgetUpdaterProvider;
  }

  public static SavingProviderFactory create(Provider savingStoreProvider,
      Provider pendingStoreProvider, Provider accountProvider,
      Provider offerRepositoryProvider, Provider restServiceProvider,
      Provider preferencesProvider, Provider widgetUpdaterProvider) {
    return new SavingProviderFactory(savingStoreProvider, pendingStoreProvider, accountProvider, offerRepositoryProvider, restServiceProvider, preferencesProvider, widgetUpdaterProvider);
  }

  @Override
  public de.miritra.picapica.saving.SavingRepository get() {
    // Each call builds a new repository; the casts throw ClassCastException at run time if the
    // first two providers supply other types.
    return new de.miritra.picapica.saving.SavingRepository((SavingRepository) savingStoreProvider.get(), (SavingDao) pendingStoreProvider.get(), DoubleCheck.lazy(accountProvider), DoubleCheck.lazy(offerRepositoryProvider), DoubleCheck.lazy(restServiceProvider), DoubleCheck.lazy(preferencesProvider), DoubleCheck.lazy(widgetUpdaterProvider));
  }
}
