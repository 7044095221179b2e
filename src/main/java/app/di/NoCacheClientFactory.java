/*
 * Supplies an OkHttpClient derived from another client. get() asks the three providers in argument
 * order and passes the results to ApiModule.provideNoCacheClient. That method copies the base
 * client's settings, drops its application interceptors and adds the supplied auth and logging
 * interceptors. The result is null-checked.
 */
package app.di;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoCacheClientFactory implements Factory<OkHttpClient> {
  /**
   * Source of the client whose configuration is copied; its own application interceptors are not
   * kept.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<AuthInterceptor> interceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public NoCacheClientFactory(Provider<OkHttpClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider, Provider<HttpLoggingInterceptor> loggingProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each call builds a new client from fresh provider results; nothing is cached between calls.
    return proxyProvideNoCacheClient(clientProvider.get(), interceptorProvider.get(), loggingProvider.get());
  }

  public static NoCacheClientFactory create(Provider<OkHttpClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new NoCacheClientFactory(clientProvider, interceptorProvider, loggingProvider);
  }

  public static OkHttpClient proxyProvideNoCacheClient(OkHttpClient authApiClient,
      AuthInterceptor authInterceptor, HttpLoggingInterceptor bundleableLoggingInterceptor) {
    return Preconditions.checkNotNull(ApiModule.provideNoCacheClient(authApiClient, authInterceptor, bundleableLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
