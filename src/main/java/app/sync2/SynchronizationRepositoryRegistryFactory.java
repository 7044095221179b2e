/*
 * Dagger factory that builds a new registry on each get from the repository map its provider
 * supplies.
 */
package app.sync2;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SynchronizationRepositoryRegistryFactory implements Factory<SynchronizationRepositoryRegistry> {
  private final Provider repositoriesProvider;

  public SynchronizationRepositoryRegistryFactory(Provider repositoriesProvider) {
    this.repositoriesProvider = repositoriesProvider;
  }

  @Override
  public SynchronizationRepositoryRegistry get() {
    // The map cast is unchecked, so wrong key or value types appear only when the registry uses an
    // entry.
    return new SynchronizationRepositoryRegistry((Map<Class<?>, SingleUpdateSynchronizationRepository>) repositoriesProvider.get());
  }

  public static SynchronizationRepositoryRegistryFactory create(
      Provider repositoriesProvider) {
    return new SynchronizationRepositoryRegistryFactory(repositoriesProvider);
  }
}
