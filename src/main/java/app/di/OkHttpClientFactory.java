/*
 * Supplies the base OkHttpClient: get() pulls an auth interceptor and a logging interceptor from
 * its providers and hands them to ApiModule.provideOkHttpClient. That method adds them in that
 * order and builds a new client, and a null result is rejected.
 */
package app.di;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Which AuthInterceptor variant the client receives is decided by the provider wired in here.
   */
  private final Provider<AuthInterceptor> interceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingProvider;

  public OkHttpClientFactory(Provider<AuthInterceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    this.interceptorProvider = interceptorProvider;
    this.loggingProvider = loggingProvider;
  }

  @Override
  public OkHttpClient get() {
    // No client is cached; every call builds another one.
    return proxyProvideOkHttpClient(interceptorProvider.get(), loggingProvider.get());
  }

  public static OkHttpClientFactory create(
      Provider<AuthInterceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> loggingProvider) {
    return new OkHttpClientFactory(interceptorProvider, loggingProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(AuthInterceptor authInterceptor,
      HttpLoggingInterceptor bundleableLoggingInterceptor) {
    return Preconditions.checkNotNull(ApiModule.provideOkHttpClient(authInterceptor, bundleableLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
