/*
 * A Dagger factory that builds a PushRegistryImpl from three untyped providers. The constructor
 * and create take them in store, context, api order, which is the order the PushRegistryImpl
 * constructor expects, and get casts each one to that type.
 */
package push;

import prefs.PreferenceStore;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PushRegistryFactory implements Factory<PushRegistryImpl> {
  private final Provider contextProvider;
  private final Provider apiProvider;
  private final Provider storeProvider;

  public PushRegistryFactory(
      Provider storeProvider,
      Provider contextProvider,
      Provider apiProvider) {
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  /**
   * Each call builds a new registry. The store and context are resolved at once, while the lazy
   * wrapper fetches the api from its provider only when the registry first needs it and then
   * reuses that instance.
   */
  @Override
  public PushRegistryImpl get() {
    // The api provider is passed through DoubleCheck.lazy rather than resolved here.
    return new PushRegistryImpl((PreferenceStore) storeProvider.get(), (Context) contextProvider.get(), DoubleCheck.lazy(apiProvider));
  }

  public static PushRegistryFactory create(
      Provider storeProvider,
      Provider contextProvider,
      Provider apiProvider) {
    return new PushRegistryFactory(storeProvider, contextProvider, apiProvider);
  }
}
