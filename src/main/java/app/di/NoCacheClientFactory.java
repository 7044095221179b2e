package app.di;

import http.ApiClient;

import logging.LoggingInterceptor;

import inject.Factory;
import inject.Preconditions;

import provider.Provider;

/**
 * Derives a client from an existing one, replacing its interceptors. All three inputs are fetched
 * anew on each get().
 */
public final class NoCacheClientFactory implements Factory<ApiClient> {
  private final Provider<ApiClient> clientProvider;

  private final Provider<AuthInterceptor> interceptorProvider;

  private final Provider<LoggingInterceptor> loggingProvider;

  public NoCacheClientFactory(Provider<ApiClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider, Provider<LoggingInterceptor> loggingProvider) {
    this.clientProvider = clientProvider;
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public ApiClient get() {
    // The first provider supplies the base client. The other two supply the interceptors re-added
    // to it in place of the old ones.
    return proxyProvideNoCacheClient(clientProvider.get(), interceptorProvider.get(), loggingProvider.get());
  }

  public static NoCacheClientFactory create(Provider<ApiClient> clientProvider,
      Provider<AuthInterceptor> interceptorProvider,
      Provider<LoggingInterceptor> loggingProvider) {
    return new NoCacheClientFactory(clientProvider, interceptorProvider, loggingProvider);
  }

  public static ApiClient proxyProvideNoCacheClient(ApiClient authApiClient,
      AuthInterceptor authInterceptor, LoggingInterceptor bundleableLoggingInterceptor) {
    // A null result from the module fails here.
    return Preconditions.checkNotNull(ApiModule.provideNoCacheClient(authApiClient, authInterceptor, bundleableLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
