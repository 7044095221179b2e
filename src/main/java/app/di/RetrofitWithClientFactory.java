/*
 * Supplies a Retrofit that reuses another Retrofit's configuration with a different HTTP client:
 * get() takes both from their providers and passes them to ApiModule.provideRetrofitWithClient,
 * null-checking the result.
 */
package app.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitWithClientFactory implements Factory<Retrofit> {
  private final Provider<Retrofit> retrofitProvider;

  /**
   * This client replaces the one in the Retrofit from retrofitProvider, while the base URL,
   * converter and call adapter are kept.
   */
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitWithClientFactory(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> clientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofitWithClient(retrofitProvider.get(), clientProvider.get());
  }

  public static RetrofitWithClientFactory create(Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> clientProvider) {
    return new RetrofitWithClientFactory(retrofitProvider, clientProvider);
  }

  public static Retrofit proxyProvideRetrofitWithClient(Retrofit retrofit,
      OkHttpClient client) {
    return Preconditions.checkNotNull(ApiModule.provideRetrofitWithClient(retrofit, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
