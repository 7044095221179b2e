/*
 * Supplies the SavingRestService by passing the provider's Retrofit to
 * ApiModule.provideSavingRestService; a null result fails with the message shown.
 */
package app.di;

import de.miritra.picapica.saving.SavingRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SavingServiceFactory implements Factory<SavingRestService> {
  private final Provider<Retrofit> delegateProvider;

  public SavingServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public SavingRestService get() {
    // The provider is consulted on every call and a new proxy is created each time, so two calls
    // return two distinct objects.
    return proxyProvideSavingRestService(delegateProvider.get());
  }

  public static SavingServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new SavingServiceFactory(delegateProvider);
  }

  public static SavingRestService proxyProvideSavingRestService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideSavingRestService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
