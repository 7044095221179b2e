/*
 * Dagger factory that obtains the app's "PREFS" shared preferences from the context supplied by
 * its provider, via AppModule.buildSharedPreferences.
 */
package app.consent.nav;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the shared preferences instance
 */
public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  public static SharedPreferencesProvider create(Provider<Context> contextProvider) {
    return new SharedPreferencesProvider(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // Context.getSharedPreferences runs on every get() with the private and multi-process flags
    // combined; a null result is rejected by checkNotNull.
    return Preconditions.checkNotNull(AppModule.buildSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
