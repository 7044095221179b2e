package app.favorite.sync;

import app.di.internal.InstanceFactory;
import app.di.internal.ProviderFactory;

import app.di.provider.ContextProvider;

/**
 * Each get builds a new FavoriteRepositoryImpl; nothing is cached here.
 */
public final class FavoriteRepositoryFactory implements InstanceFactory {
  private final ContextProvider favoriteDaoProvider;

  private final ContextProvider changeDaoProvider;

  private final ContextProvider apiProvider;

  private final ContextProvider syncSchedulerProvider;

  public FavoriteRepositoryFactory(ContextProvider favoriteDaoProvider,
      ContextProvider changeDaoProvider, ContextProvider apiProvider,
      ContextProvider syncSchedulerProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.changeDaoProvider = changeDaoProvider;
    this.apiProvider = apiProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  @Override
  public FavoriteRepositoryImpl get() {
    // The daos are fetched right away, while the api and scheduler providers go through
    // ProviderFactory.lazy instead of being fetched. Each cast fails if a provider returns another
    // type.
    return new FavoriteRepositoryImpl((FavoriteDao) favoriteDaoProvider.get(), (FavoriteChangeDao) changeDaoProvider.get(), ProviderFactory.lazy(apiProvider), ProviderFactory.lazy(syncSchedulerProvider));
  }

  public static FavoriteRepositoryFactory create(
      ContextProvider favoriteDaoProvider, ContextProvider changeDaoProvider,
      ContextProvider apiProvider, ContextProvider syncSchedulerProvider) {
    return new FavoriteRepositoryFactory(favoriteDaoProvider, changeDaoProvider, apiProvider, syncSchedulerProvider);
  }
}
