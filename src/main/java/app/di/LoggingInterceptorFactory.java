/*
 * Stateless singleton factory for the logging interceptor: each get() calls
 * ApiModule.provideLoggingInterceptor and rejects a null result.
 */
package app.di;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  @Override
  public HttpLoggingInterceptor get() {
    // A new interceptor, set to level NONE, is built on every call rather than cached.
    return proxyProvideLoggingInterceptor();
  }

  public static LoggingInterceptorFactory create() {
    return INSTANCE;
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(
      ) {
    return Preconditions.checkNotNull(ApiModule.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
