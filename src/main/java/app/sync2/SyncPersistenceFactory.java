/*
 * Dagger factory that returns a new SyncPersistence on each get, so each instance has its own
 * transaction flags; the raw providers are cast to SyncDelegate and AppDatabase.
 */
package app.sync2;

import app.sync.data.SyncDelegate;

import dagger.internal.Factory;

import de.miritra.picapica.persistence.AppDatabase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncPersistenceFactory implements Factory<SyncPersistence> {
  private final Provider delegateProvider;

  private final Provider databaseProvider;

  public SyncPersistenceFactory(Provider delegateProvider,
      Provider databaseProvider) {
    this.delegateProvider = delegateProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SyncPersistence get() {
    // A provider of the wrong type fails here with ClassCastException.
    return new SyncPersistence((SyncDelegate) delegateProvider.get(), (AppDatabase) databaseProvider.get());
  }

  public static SyncPersistenceFactory create(Provider delegateProvider,
      Provider databaseProvider) {
    return new SyncPersistenceFactory(delegateProvider, databaseProvider);
  }
}
