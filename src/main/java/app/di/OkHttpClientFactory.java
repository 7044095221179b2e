package app.di;

import http.ApiClient;

import logging.LoggingInterceptor;

import inject.Factory;
import inject.Preconditions;

import provider.Provider;

/**
 * Builds the authenticated client from an auth interceptor and a logging interceptor, fetching
 * both from their providers on every get().
 */
public final class OkHttpClientFactory implements Factory<ApiClient> {
  private final Provider<AuthInterceptor> interceptorProvider;

  private final Provider<LoggingInterceptor> loggingProvider;

  public OkHttpClientFactory(Provider<AuthInterceptor> interceptorProvider,
      Provider<LoggingInterceptor> loggingProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public ApiClient get() {
    return proxyProvideOkHttpClient(interceptorProvider.get(), loggingProvider.get());
  }

  public static OkHttpClientFactory create(
      Provider<AuthInterceptor> interceptorProvider,
      Provider<LoggingInterceptor> loggingProvider) {
    return new OkHttpClientFactory(interceptorProvider, loggingProvider);
  }

  public static ApiClient proxyProvideOkHttpClient(AuthInterceptor authInterceptor,
      LoggingInterceptor bundleableLoggingInterceptor) {
    // Arguments are passed in the order the client adds them, auth first. A null result fails
    // here.
    return Preconditions.checkNotNull(ApiModule.provideOkHttpClient(authInterceptor, bundleableLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
