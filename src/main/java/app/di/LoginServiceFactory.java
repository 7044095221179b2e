/*
 * Supplies the FavoriteApi service: get() takes a Retrofit from the provider and passes it to
 * ApiModule.provideLoginService, failing with the given message if that method returns null.
 */
package app.di;

import app.favorite.sync.FavoriteApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginServiceFactory implements Factory<FavoriteApi> {
  private final Provider<Retrofit> delegateProvider;

  public LoginServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public FavoriteApi get() {
    // Nothing is cached here; every call asks the provider again and creates a new service proxy.
    return proxyProvideLoginService(delegateProvider.get());
  }

  public static LoginServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new LoginServiceFactory(delegateProvider);
  }

  public static FavoriteApi proxyProvideLoginService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideLoginService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
