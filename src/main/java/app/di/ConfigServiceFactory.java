/*
 * Supplies the SyncApi service for injection by passing the provider's Retrofit to
 * ApiModule.provideConfigService and rejecting a null result.
 */
package app.di;

import app.sync2.SyncApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConfigServiceFactory implements Factory<SyncApi> {
  private final Provider<Retrofit> delegateProvider;

  public ConfigServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public SyncApi get() {
    // Each call asks the provider again, so whether services share one Retrofit depends on that
    // provider.
    return proxyProvideConfigService(delegateProvider.get());
  }

  public static ConfigServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new ConfigServiceFactory(delegateProvider);
  }

  public static SyncApi proxyProvideConfigService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideConfigService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
