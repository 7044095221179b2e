/*
 * Dagger factory that wraps the injected SharedPreferences in a PreferenceStore through
 * AppModule.buildPreferenceStore, taking the preferences from its provider on every get() call.
 */
package app.consent.nav;

import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import prefs.PreferenceStore;

/**
 * Provides implementation of the PreferenceStore
 */
public final class PreferenceStoreProvider implements Factory<PreferenceStore> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferenceStoreProvider(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferenceStore get() {
    return providePreferenceStore(preferencesProvider.get());
  }

  public static PreferenceStoreProvider create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferenceStoreProvider(preferencesProvider);
  }

  public static PreferenceStore providePreferenceStore(SharedPreferences sharedPreferences) {
    // A null store from the module triggers a NullPointerException carrying this message, so
    // injection never hands out a null PreferenceStore.
    return Preconditions.checkNotNull(AppModule.buildPreferenceStore(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
