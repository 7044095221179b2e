package app.di;

import http.ApiClient;

import inject.Factory;
import inject.Preconditions;

import provider.Provider;

import retrofit2.Retrofit;

/**
 * Combines an existing Retrofit with another client. Both are fetched anew on each get().
 */
public final class RetrofitWithClientFactory implements Factory<Retrofit> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ApiClient> clientProvider;

  public RetrofitWithClientFactory(Provider<Retrofit> retrofitProvider,
      Provider<ApiClient> clientProvider) {
    this.retrofitProvider = retrofitProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofitWithClient(retrofitProvider.get(), clientProvider.get());
  }

  public static RetrofitWithClientFactory create(Provider<Retrofit> retrofitProvider,
      Provider<ApiClient> clientProvider) {
    return new RetrofitWithClientFactory(retrofitProvider, clientProvider);
  }

  public static Retrofit proxyProvideRetrofitWithClient(Retrofit retrofit,
      ApiClient client) {
    // The result keeps the given Retrofit's setup except for the client. A null result fails here.
    return Preconditions.checkNotNull(ApiModule.provideRetrofitWithClient(retrofit, client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
