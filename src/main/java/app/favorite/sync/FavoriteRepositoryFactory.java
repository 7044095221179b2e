/*
 * Dagger factory that builds a new FavoriteRepositoryImpl on each get call. The two DAOs are taken
 * from their providers right away. The API and the sync scheduler are wrapped with
 * DoubleCheck.lazy, so each is fetched on first use and then cached for that repository.
 */
package app.favorite.sync;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteRepositoryFactory implements Factory {
  private final Provider favoriteDaoProvider;

  private final Provider changeDaoProvider;

  private final Provider apiProvider;

  private final Provider syncSchedulerProvider;

  public FavoriteRepositoryFactory(Provider favoriteDaoProvider,
      Provider changeDaoProvider, Provider apiProvider,
      Provider syncSchedulerProvider) {
    this.favoriteDaoProvider = favoriteDaoProvider;
    this.changeDaoProvider = changeDaoProvider;
    this.apiProvider = apiProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  @Override
  public FavoriteRepositoryImpl get() {
    // Provider results are cast here, so a provider yielding the wrong type fails with
    // ClassCastException.
    return new FavoriteRepositoryImpl((FavoriteDao) favoriteDaoProvider.get(), (FavoriteChangeDao) changeDaoProvider.get(), DoubleCheck.lazy(apiProvider), DoubleCheck.lazy(syncSchedulerProvider));
  }

  public static FavoriteRepositoryFactory create(
      Provider favoriteDaoProvider, Provider changeDaoProvider,
      Provider apiProvider, Provider syncSchedulerProvider) {
    return new FavoriteRepositoryFactory(favoriteDaoProvider, changeDaoProvider, apiProvider, syncSchedulerProvider);
  }
}
