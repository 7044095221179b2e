/*
 * Supplies the RaffleApi service by passing the provider's Retrofit to
 * ApiModule.provideReadingService and rejecting a null result.
 */
package app.di;

import app.raffle.entry.RaffleApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReadingServiceFactory implements Factory<RaffleApi> {
  private final Provider<Retrofit> delegateProvider;

  public ReadingServiceFactory(Provider<Retrofit> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public RaffleApi get() {
    // The Retrofit is fetched on each call, so the provider decides which Retrofit, and therefore
    // which client and base URL, backs the returned proxy.
    return proxyProvideReadingService(delegateProvider.get());
  }

  public static ReadingServiceFactory create(Provider<Retrofit> delegateProvider) {
    return new ReadingServiceFactory(delegateProvider);
  }

  public static RaffleApi proxyProvideReadingService(Retrofit retrofit) {
    return Preconditions.checkNotNull(ApiModule.provideReadingService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
