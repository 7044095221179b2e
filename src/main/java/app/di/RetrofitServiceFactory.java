/*
 * Supplies the ContactApi service: get() passes the provider's Retrofit to ApiModule.provideApi
 * and fails with the given message on a null result.
 */
package app.di;

import app.contact.ContactApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitServiceFactory implements Factory<ContactApi> {
  private final Provider<Retrofit> delegateProvider;

  public RetrofitServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public ContactApi get() {
    // No instance is cached; every call asks the provider again and creates a new proxy.
    return proxyProvideService(delegateProvider.get());
  }

  public static RetrofitServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new RetrofitServiceFactory(delegateProvider);
  }

  public static ContactApi proxyProvideService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
