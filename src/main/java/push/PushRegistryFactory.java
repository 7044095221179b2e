package push;

import prefs.PreferenceStore;

import android.content.Context;

import q5.d_2;
import q5.e_2;
import x6.a_2;

/**
 * Each get() builds a new PushRegistryImpl from the three providers.
 */
public final class PushRegistryFactory implements e_2 {
  private final a_2 contextProvider;
  private final a_2 apiProvider;
  private final a_2 storeProvider;

  public PushRegistryFactory(
      a_2 storeProvider,
      a_2 contextProvider,
      a_2 apiProvider2) {
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider2;
  }

  @Override
  public PushRegistryImpl get() {
    // The api provider is passed through d_2.a rather than resolved here.
    return new PushRegistryImpl((PreferenceStore) storeProvider.get(), (Context) contextProvider.get(), d_2.a(apiProvider));
  }

  public static PushRegistryFactory create(
      a_2 storeProvider,
      a_2 contextProvider,
      a_2 apiProvider2) {
    return new PushRegistryFactory(storeProvider, contextProvider, apiProvider2);
  }
}
