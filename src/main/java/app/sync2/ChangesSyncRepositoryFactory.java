/*
 * Dagger factory that builds a new ChangesSyncRepository on every get, taking each dependency from
 * its raw provider and casting it to the type of the matching constructor parameter.
 */
package app.sync2;

import java.util.Set;

import app.sync.core.SyncStorage;

import dagger.internal.Factory;

import prefs.PreferenceStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChangesSyncRepositoryFactory implements Factory<ChangesSyncRepository> {
  private final Provider persistenceProvider;

  private final Provider apiProvider;

  // This provider's value is passed as the constructor's handlers set.
  private final Provider excludedProvider;

  // This provider's value is passed as the constructor's unsynced set.
  private final Provider includedProvider;

  private final Provider settingsProvider;

  public ChangesSyncRepositoryFactory(Provider persistenceProvider,
      Provider apiProvider, Provider excludedProvider,
      Provider includedProvider, Provider settingsProvider) {
    this.persistenceProvider = persistenceProvider;
    this.apiProvider = apiProvider;
    this.excludedProvider = excludedProvider;
    this.includedProvider = includedProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ChangesSyncRepository get() {
    // The casts are checked only here, so a provider that yields the wrong type fails at get with
    // ClassCastException rather than at construction.
    return new ChangesSyncRepository((SyncStorage) persistenceProvider.get(), (SyncApi) apiProvider.get(), (Set) excludedProvider.get(), (Set) includedProvider.get(), (PreferenceStore) settingsProvider.get());
  }

  // Nothing is cached, so every get on the returned factory still builds a fresh repository.
  public static ChangesSyncRepositoryFactory create(Provider persistenceProvider,
      Provider apiProvider, Provider excludedProvider,
      Provider includedProvider, Provider settingsProvider) {
    return new ChangesSyncRepositoryFactory(persistenceProvider, apiProvider, excludedProvider, includedProvider, settingsProvider);
  }
}
