/*
 * Supplies the TariffRestService by passing the provider's Retrofit to
 * ApiModule.provideTariffService and rejecting a null result with the given message.
 */
package app.di;

import tariff.TariffRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TariffServiceFactory implements Factory<TariffRestService> {
  private final Provider<Retrofit> delegateProvider;

  public TariffServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public TariffRestService get() {
    return proxyProvideTariffService(delegateProvider.get());
  }

  public static TariffServiceFactory create(Provider<Retrofit> delegateProvider) {
    // create is a plain alternative to the constructor; both leave the provider unresolved until
    // get() is called.
    return new TariffServiceFactory(delegateProvider);
  }

  public static TariffRestService proxyProvideTariffService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideTariffService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
