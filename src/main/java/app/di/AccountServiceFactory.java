/*
 * Supplies an AccountRestService for injection: get() takes a Retrofit from the held provider and
 * passes it to ApiModule.provideAccountService, and the result is checked for null before it is
 * returned.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import account.AccountRestService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AccountServiceFactory implements Factory<AccountRestService> {
  private final Provider<Retrofit> delegateProvider;

  public AccountServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AccountRestService get() {
    // The provider is asked on every call, so each get() builds a new service proxy from whatever
    // Retrofit the provider returns.
    return proxyProvideAccountService(delegateProvider.get());
  }

  public static AccountServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new AccountServiceFactory(delegateProvider);
  }

  public static AccountRestService proxyProvideAccountService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideAccountService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
