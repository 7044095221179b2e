/*
 * Dagger factory for SecureStore: get() resolves a context and a Gson instance from their
 * providers and passes both to AppModule.buildSecureStore.
 */
package app.consent.nav;

import android.content.Context;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import storage.SecureStore;

public final class SecureStoreProvider implements Factory<SecureStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SecureStoreProvider(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SecureStore get() {
    // Both providers are queried on every call, and buildSecureStore opens the private
    // "My_Secure_Pref" file and creates a new SecureStore each time.
    return provideSecureStore(contextProvider.get(), gsonProvider.get());
  }

  public static SecureStoreProvider create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new SecureStoreProvider(contextProvider, gsonProvider);
  }

  public static SecureStore provideSecureStore(Context context, Gson gson) {
    return Preconditions.checkNotNull(AppModule.buildSecureStore(context, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
