/*
 * Static provider methods that assemble the networking stack: an OkHttpClient carrying the auth
 * and logging interceptors, a Retrofit on top of it with Gson conversion and an error-handling
 * call adapter, and one Retrofit service per API interface. The factories in this package call
 * these methods and null-check what they return. The variant methods start from an already built
 * client or Retrofit and replace parts of it instead of configuring from scratch.
 */
package app.di;

import app.contact.ContactApi;
import app.favorite.sync.FavoriteApi;
import app.raffle.entry.RaffleApi;
import app.sync2.SyncApi;
import ralnevio.ui.RalneVioApi;
import push.PushApi;

import tariff.TariffRestService;

import okhttp3.OkHttpClient;

import consent.ConsentRepository;

import okhttp3.logging.HttpLoggingInterceptor;

import com.google.gson.Gson;

import de.miritra.picapica.network.ErrorHandlingCallAdapterFactory;
import de.miritra.picapica.saving.SavingRestService;
import de.miritra.picapica.user.UserDataRestService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import account.AccountRestService;

public abstract class ApiModule {

    static Retrofit provideRetrofitManual(OkHttpClient client,
                                          Gson gson,
                                          ConsentRepository mTokenProvider,
                                          EventStream eventStream) {
        // The system property overrides the default base, and "api/" is appended by plain
        // concatenation, so an override must end in a slash; for example, a value ending in "/v1"
        // would yield "/v1api/".
        String baseUrl = System.getProperty("backend.url", "https://api.backend.example/");
        return new Retrofit.Builder()
                .baseUrl(baseUrl + "api/")
                .client(client)
                .addCallAdapterFactory(
                        ErrorHandlingCallAdapterFactory.create(mTokenProvider, eventStream)
                )
                .addConverterFactory(
                        GsonConverterFactory.create(gson)
                )
                .build();
    }


    static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
                                         HttpLoggingInterceptor bundleableLoggingInterceptor) {

        // OkHttp runs application interceptors in the order they are added, so the logging
        // interceptor sees each request after the auth interceptor has set its headers.
        return new OkHttpClient.Builder()
                .addInterceptor(authInterceptor)
                .addInterceptor(bundleableLoggingInterceptor)
                .build();
    }

    static ContactApi provideApi(Retrofit retrofit) {
        return retrofit.create(ContactApi.class);
    }

    static FavoriteApi provideLoginService(Retrofit retrofit) {
        return retrofit.create(FavoriteApi.class);
    }

    static SavingRestService provideSavingRestService(Retrofit retrofit) {
        return retrofit.create(SavingRestService.class);
    }

    static TariffRestService provideTariffService(Retrofit retrofit) {
        return retrofit.create(TariffRestService.class);
    }

    static SyncApi provideConfigService(Retrofit retrofit) {
        return retrofit.create(SyncApi.class);
    }

    static RalneVioApi provideWebService(Retrofit retrofit) {
        return retrofit.create(RalneVioApi.class);
    }

    static Gson provideGson() {
        // Pattern letter Z writes the zone as a numeric offset such as +0100, with no colon.
        return new com.google.gson.GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
    }

    static PushApi provideSessionService(Retrofit retrofit) {
        return retrofit.create(PushApi.class);
    }

    static AuthInterceptor provideAuthInterceptor(ConsentRepository accountRepository) {
        // true sets requireLogin, so the token header is sent only while the repository reports a
        // login; the no-auth variant below passes false and sends any present token.
        return new AuthInterceptor(accountRepository, true);
    }

    static AuthInterceptor provideNoAuthInterceptor(ConsentRepository accountRepository) {
        return new AuthInterceptor(accountRepository, false);
    }

    static HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE makes this interceptor log nothing, even though it sits in every client chain
        // built here.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    static RaffleApi provideReadingService(Retrofit retrofit) {
        return retrofit.create(RaffleApi.class);
    }

    static AccountRestService provideAccountService(Retrofit retrofit) {
        return retrofit.create(AccountRestService.class);
    }

    static UserDataRestService provideUserDataRestService(Retrofit retrofit) {
        return retrofit.create(UserDataRestService.class);
    }

    static OkHttpClient provideNoCacheClient(OkHttpClient authApiClient,
                                          AuthInterceptor authInterceptor,
                                          HttpLoggingInterceptor bundleableLoggingInterceptor) {

        // newBuilder starts from the given client's settings. Clearing its application
        // interceptors first keeps auth and logging from running twice when that client already
        // had them. Network interceptors are not cleared.
        OkHttpClient.Builder client = authApiClient.newBuilder();
        client.interceptors().clear();
        return client
                .addInterceptor(authInterceptor)
                .addInterceptor(bundleableLoggingInterceptor)
                .build();
    }

    static Retrofit provideRetrofitWithClient(Retrofit retrofit,
                                              OkHttpClient client) {

        // Keeps the base URL, converter and call adapter of the given Retrofit and replaces only
        // its HTTP client.
        return retrofit.newBuilder()
                .client(client)
                .build();
    }


}
