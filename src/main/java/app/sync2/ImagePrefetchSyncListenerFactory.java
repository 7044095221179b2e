/*
 * Dagger factory that creates a new ImagePrefetchSyncListener on each get, casting each raw
 * provider result to the type of the matching constructor parameter.
 */
package app.sync2;

import android.content.Context;

import app.company.data.CompanyDao;

import app.consent.nav.MainNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImagePrefetchSyncListenerFactory implements Factory<ImagePrefetchSyncListener> {
  private final Provider contextProvider;

  // Supplies the CompanyDao that the listener reads logos from.
  private final Provider sourceProvider;

  // Supplies the MainNavigator whose preloadImages runs after prefetching.
  private final Provider dispatcherProvider;

  public ImagePrefetchSyncListenerFactory(Provider contextProvider,
      Provider sourceProvider, Provider dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ImagePrefetchSyncListener get() {
    // A provider that returns another type fails here with ClassCastException.
    return new ImagePrefetchSyncListener((Context) contextProvider.get(), (CompanyDao) sourceProvider.get(), (MainNavigator) dispatcherProvider.get());
  }

  // Static create mirrors the constructor and keeps no instance.
  public static ImagePrefetchSyncListenerFactory create(Provider contextProvider,
      Provider sourceProvider, Provider dispatcherProvider) {
    return new ImagePrefetchSyncListenerFactory(contextProvider, sourceProvider, dispatcherProvider);
  }
}
