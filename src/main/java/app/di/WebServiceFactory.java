/*
 * Factory for the RalneVioApi service, following the same provider-then-ApiModule path as the
 * other service factories in this package.
 */
package app.di;

import ralnevio.ui.RalneVioApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds RalneVioApi from the Retrofit supplied by the provider, asking for it again on each
 * get().
 */
public final class WebServiceFactory implements Factory<RalneVioApi> {
  private final Provider<Retrofit> delegateProvider;

  public WebServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public RalneVioApi get() {
    return proxyProvideWebService(delegateProvider.get());
  }

  public static WebServiceFactory create(Provider<Retrofit> delegateProvider) {
    // create and the constructor are equivalent; the Retrofit stays unresolved until get() runs.
    return new WebServiceFactory(delegateProvider);
  }

  public static RalneVioApi proxyProvideWebService(Retrofit retrofit) {
    // A null from provideWebService fails with the message shown instead of being returned.
    return Preconditions.checkNotNull(ApiModule.provideWebService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
