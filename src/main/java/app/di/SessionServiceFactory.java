/*
 * Supplies the PushApi service: get() hands the provider's Retrofit to
 * ApiModule.provideSessionService and rejects a null result.
 */
package app.di;

import push.PushApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SessionServiceFactory implements Factory<PushApi> {
  private final Provider<Retrofit> delegateProvider;

  public SessionServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public PushApi get() {
    // Which Retrofit, and so which client and interceptors, backs the service depends only on the
    // provider wired into the constructor.
    return proxyProvideSessionService(delegateProvider.get());
  }

  public static SessionServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new SessionServiceFactory(delegateProvider);
  }

  public static PushApi proxyProvideSessionService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideSessionService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
