package app.di;

import logging.LoggingInterceptor;

import inject.Factory;
import inject.Preconditions;

/**
 * Needs no inputs, so one shared factory instance serves every caller.
 */
public final class LoggingInterceptorFactory implements Factory<LoggingInterceptor> {
  private static final LoggingInterceptorFactory INSTANCE = new LoggingInterceptorFactory();

  @Override
  public LoggingInterceptor get() {
    // Each call returns a new interceptor, already set to log nothing.
    return proxyProvideLoggingInterceptor();
  }

  public static LoggingInterceptorFactory create() {
    return INSTANCE;
  }

  public static LoggingInterceptor proxyProvideLoggingInterceptor(
      ) {
    return Preconditions.checkNotNull(ApiModule.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
