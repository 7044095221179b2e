/*
 * Supplies the AuthInterceptor built with requireLogin false, so a present token is added whether
 * or not the repository reports a login. The repository comes from the provider on every get().
 */
package app.di;

import consent.ConsentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NoAuthInterceptorFactory implements Factory<AuthInterceptor> {
  private final Provider<ConsentRepository> delegateProvider;

  public NoAuthInterceptorFactory(Provider<ConsentRepository> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AuthInterceptor get() {
    return proxyProvideNoAuthInterceptor(delegateProvider.get());
  }

  public static NoAuthInterceptorFactory create(Provider<ConsentRepository> delegateProvider) {
    return new NoAuthInterceptorFactory(delegateProvider);
  }

  public static AuthInterceptor proxyProvideNoAuthInterceptor(
      ConsentRepository accountRepository) {
    // Same shape as AuthInterceptorFactory; only the ApiModule method, and so the flag, differs.
    return Preconditions.checkNotNull(ApiModule.provideNoAuthInterceptor(accountRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
