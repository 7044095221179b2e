/*
 * Supplies the base Retrofit: get() fetches a client, a Gson, the token repository and the event
 * stream from four providers and passes them to ApiModule.provideRetrofitManual. That method reads
 * the base URL from the backend.url system property at the time of the call. The result is
 * null-checked.
 */
package app.di;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;

import consent.ConsentRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The repository feeds the error-handling call adapter, not the client's interceptors, which get
   * theirs through the client provider.
   */
  private final Provider<ConsentRepository> tokenProvider;

  private final Provider<EventStream> eventStreamProvider;

  public RetrofitFactory(Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider,
      Provider<ConsentRepository> tokenProvider, Provider<EventStream> eventStreamProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.tokenProvider = tokenProvider;
    this.eventStreamProvider = eventStreamProvider;
  }

  @Override
  public Retrofit get() {
    // A new Retrofit is built on each call, so a change to the system property takes effect on the
    // next get().
    return proxyProvideRetrofit(clientProvider.get(), gsonProvider.get(), tokenProvider.get(), eventStreamProvider.get());
  }

  public static RetrofitFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider, Provider<ConsentRepository> tokenProvider,
      Provider<EventStream> eventStreamProvider) {
    return new RetrofitFactory(clientProvider, gsonProvider, tokenProvider, eventStreamProvider);
  }

  public static Retrofit proxyProvideRetrofit(OkHttpClient client, Gson gson,
      ConsentRepository mTokenProvider, EventStream eventStream) {
    return Preconditions.checkNotNull(ApiModule.provideRetrofitManual(client, gson, mTokenProvider, eventStream), "Cannot return null from a non-@Nullable @Provides method");
  }
}
