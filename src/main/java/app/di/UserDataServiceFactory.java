/*
 * Supplies the UserDataRestService: get() fetches a Retrofit from the provider and passes it to
 * ApiModule.provideUserDataRestService, whose result is checked for null before it is returned.
 */
package app.di;

import de.miritra.picapica.user.UserDataRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UserDataServiceFactory implements Factory<UserDataRestService> {
  private final Provider<Retrofit> delegateProvider;

  public UserDataServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public UserDataRestService get() {
    // The provider is asked again on every call, and each call builds a new service proxy from its
    // Retrofit.
    return proxyProvideUserDataRestService(delegateProvider.get());
  }

  public static UserDataServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new UserDataServiceFactory(delegateProvider);
  }

  public static UserDataRestService proxyProvideUserDataRestService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideUserDataRestService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
