package de.miritra.picapica.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import account.Repository;
import app.consent.nav.OptionalValue;
import app.di.AuthInterceptorFactory;
import app.di.EventBus;
import app.di.GsonFactory;
import app.di.LoggingInterceptorFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;
import app.di.UserDataServiceFactory;
import app.sync2.SyncRepository;
import backend.BackendServer;
import io.reactivex.Observable;
import io.reactivex.Single;
import com.google.gson.JsonParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import prefs.PreferenceStore;
import push.PushRegistry;
import storage.SecureStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class UserDataRepositoryTest {
    private final List<String> calls = new ArrayList<>();
    private final Gson gson = GsonFactory.proxyProvideGson();
    private Context context;
    private String url;
    private OkHttpClient client;

    @Before
    public void startBackend() throws Exception {
        context = RuntimeEnvironment.getApplication();
        url = BackendServer.start(0);
        System.setProperty("backend.url", url);
    }

    /** Wired like AppModule/ApiModule: prefs, secure store, REST through the app's client (AuthInterceptor) and error adapter. */
    private UserDataRepository repository(String prefs) {
        Repository registered = new Repository() {
            public void reset() { calls.add("reset"); }
            public void clear() { calls.add("clear"); }
            public void onConsentChanged(boolean granted) { calls.add("consent " + granted); }
        };
        UserDataRestService[] rest = new UserDataRestService[1];
        UserDataRepository repository = new UserDataRepository(PreferenceStore.create(context.getSharedPreferences(prefs, 0)),
                new SecureStore(PreferenceStore.create(context.getSharedPreferences(prefs + "_secure", 0)), gson, "REPLACE_WITH_SECRET_KEY", true),
                Collections.singleton(registered),
                () -> (PushRegistry) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PushRegistry.class}, (p, m, a) -> Single.just(OptionalValue.of("push-1"))),
                () -> (SyncRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SyncRepository.class}, (p, m, a) -> Observable.just(true)),
                () -> rest[0]);
        client = OkHttpClientFactory.proxyProvideOkHttpClient(AuthInterceptorFactory.proxyProvideAuthInterceptor(repository),
                LoggingInterceptorFactory.proxyProvideLoggingInterceptor());
        rest[0] = UserDataServiceFactory.proxyProvideUserDataRestService(RetrofitFactory.proxyProvideRetrofit(client, gson, repository, new EventBus()));
        return repository;
    }

    @Test
    public void registersPartnerAndFamilyMemberThenLogsOut() throws Exception {
        UserDataRepository partner = repository("partner");
        assertFalse(partner.loggedIn().blockingFirst());
        assertTrue(partner.saveConsent(false).blockingGet() != null); // no token yet: the backend refuses
        partner.registerUser(new UserData("Herr", "Max", "Muster", new Date(0), "4711", null, null)).blockingAwait();

        // Token and user read back; the consent-family names answer from the same stored state.
        String token = partner.token().blockingFirst().get();
        assertEquals(token, partner.observeToken().blockingFirst().get());
        assertEquals("Max", partner.observeUser().blockingFirst().get().getFirstName());
        assertTrue(partner.loggedIn().blockingFirst() && partner.observeSubscribed().blockingFirst() && partner.observeReady().blockingFirst());
        assertFalse(partner.observeMeterFlag().blockingFirst());
        assertTrue(partner.observeConsent().blockingFirst());
        assertEquals(Collections.singletonList("reset"), calls);

        // The token goes out with each call: the backend accepts the consent change and syncs the user.
        partner.saveConsent(false).blockingAwait();
        assertFalse(partner.observeRegistered().blockingFirst());
        partner.applyUpdate(gson.fromJson(JsonParser.parseString(client.newCall(new Request.Builder().url(url + "api/synchronization").build())
                .execute().body().string()).getAsJsonObject().get("user"), User.class));
        assertTrue(partner.observeUserData().blockingFirst().get().isPhysicalCardOnly());
        assertFalse(partner.observeConsent().blockingFirst());
        partner.cancelCard().blockingAwait();
        assertFalse(partner.observeUserData().blockingFirst().get().isPhysicalCardOnly());

        UserDataRepository member = repository("member");
        member.registerUser(new UserData("Frau", "Erika", "Muster", new Date(0), "4711", "Max", "Muster")).blockingAwait();
        assertNotEquals(token, member.token().blockingFirst().get());
        assertTrue(member.observeFailed().blockingFirst());

        partner.logout().blockingAwait();
        assertFalse(partner.loggedIn().blockingFirst());
        assertEquals(Arrays.asList("reset", "consent false", "reset", "clear"), calls);
    }
}
