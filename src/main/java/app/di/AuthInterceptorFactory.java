/*
 * Supplies the login-requiring AuthInterceptor: get() asks the provider for the ConsentRepository
 * on every call and builds a new interceptor through ApiModule.provideAuthInterceptor, whose
 * result is null-checked.
 */
package app.di;

import consent.ConsentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<ConsentRepository> delegateProvider;

  public AuthInterceptorFactory(Provider<ConsentRepository> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AuthInterceptor get() {
    return proxyProvideAuthInterceptor(delegateProvider.get());
  }

  public static AuthInterceptorFactory create(
      Provider<ConsentRepository> delegateProvider) {
    return new AuthInterceptorFactory(delegateProvider);
  }

  public static AuthInterceptor proxyProvideAuthInterceptor(
      ConsentRepository accountRepository) {
    // This method differs from NoAuthInterceptorFactory only in the ApiModule method it calls,
    // which fixes requireLogin to true.
    return Preconditions.checkNotNull(ApiModule.provideAuthInterceptor(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
