package app.saving;

import de.miritra.picapica.saving.SavingManager;

import di.Factory;
import di.ProviderFactory;
import provider.ContextProvider;

/**
 * Builds a new SavingManager on every get() call and keeps no instance of its own.
 */
public final class SavingProviderFactory implements Factory {
  private final ContextProvider accountProvider;

  private final ContextProvider offerRepositoryProvider;

  private final ContextProvider pendingStoreProvider;

  private final ContextProvider preferencesProvider;

  private final ContextProvider restServiceProvider;

  private final ContextProvider savingStoreProvider;

  private final ContextProvider widgetUpdaterProvider;

  /**
   * All seven parameters share one type, so a swapped argument compiles without error. Keep this
   * order the same as the call in create().
   */
  public SavingProviderFactory(ContextProvider savingStoreProvider,
      ContextProvider pendingStoreProvider, ContextProvider accountProvider,
      ContextProvider offerRepositoryProvider, ContextProvider restServiceProvider,
      ContextProvider preferencesProvider, ContextProvider widgetUpdaterProvider) {
    this.savingStoreProvider = savingStoreProvider;
    this.pendingStoreProvider = pendingStoreProvider;
    this.accountProvider = accountProvider;
    this.offerRepositoryProvider = offerRepositoryProvider;
    this.restServiceProvider = restServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.widgetUpdaterProvider = widgetUpdaterProvider;
  }

  public static SavingProviderFactory create(ContextProvider savingStoreProvider,
      ContextProvider pendingStoreProvider, ContextProvider accountProvider,
      ContextProvider offerRepositoryProvider, ContextProvider restServiceProvider,
      ContextProvider preferencesProvider, ContextProvider widgetUpdaterProvider) {
    return new SavingProviderFactory(savingStoreProvider, pendingStoreProvider, accountProvider, offerRepositoryProvider, restServiceProvider, preferencesProvider, widgetUpdaterProvider);
  }

  /**
   * Only the two stores are fetched from their providers here. The other five are passed on
   * wrapped by ProviderFactory.lazy. The casts throw ClassCastException if a store provider yields
   * another type.
   */
  @Override
  public SavingManager get() {
    return new SavingManager((SavingRepository) savingStoreProvider.get(), (SavingDao) pendingStoreProvider.get(), ProviderFactory.lazy(accountProvider), ProviderFactory.lazy(offerRepositoryProvider), ProviderFactory.lazy(restServiceProvider), ProviderFactory.lazy(preferencesProvider), ProviderFactory.lazy(widgetUpdaterProvider));
  }
}
