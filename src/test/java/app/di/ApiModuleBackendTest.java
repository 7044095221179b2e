/*
 * Calls the Retrofit services from ApiModule's factories against a local backend, started once on
 * a free port. Each test builds fresh services over a proxy ConsentRepository whose session is the
 * token field, and it records the event bus so the test can check what errors the error handling
 * posts. register() creates a new contract partner and keeps its token, so later calls go out
 * logged in.
 */
package app.di;

import static org.junit.Assert.assertNull;

import app.consent.nav.OptionalValue;
import app.favorite.sync.FavoriteApi;
import app.raffle.entry.RaffleApi;
import backend.BackendServer;
import consent.ConsentRepository;
import de.miritra.picapica.saving.SavingRestService;
import de.miritra.picapica.user.ContractPartner;
import errors.BadRequestException;
import errors.ConflictException;
import errors.ConsentDeniedException;
import errors.GoneException;
import errors.HttpErrorException;
import errors.NotFoundException;
import errors.UnauthorizedException;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import javax.inject.Provider;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Retrofit;

/** The app's Retrofit services, built by ApiModule's factories, against the backend stand-in. */
public class ApiModuleBackendTest {
    /**
     * The session token, null when logged out. It is read by the proxy on each call.
     */
    private String token;
    private final EventBus bus = new EventBus();
    /**
     * Records every event the bus posts. The tests check the last one.
     */
    private final TestObserver<Object> events = new TestObserver<>();
    private Retrofit retrofit;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system pick a free port. The URL is published as backend.url before any
        // services are built.
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @Before
    public void buildServices() {
        // Logged in while a token is held; clearing the consent drops the token.
        ConsentRepository consent = (ConsentRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConsentRepository.class}, (proxy, method, args) -> {
            // Only these four methods are answered. Any other call throws
            // UnsupportedOperationException, so an unexpected use fails the test.
            switch (method.getName()) {
                case "token": return Observable.just(OptionalValue.ofNullable(token));
                case "loggedIn": case "observeConsent": return Observable.just(token != null);
                // Clearing the consent nulls the token, which is what assertNull checks later.
                case "clearConsent": return Completable.fromAction(() -> token = null);
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
        Provider<ConsentRepository> consentProvider = () -> consent;
        OkHttpClientFactory client = OkHttpClientFactory.create(AuthInterceptorFactory.create(consentProvider), LoggingInterceptorFactory.create());
        retrofit = RetrofitFactory.create(client, GsonFactory.create(), consentProvider, () -> bus).get();
        bus.events().subscribe(events);
    }

    private void register() throws Exception {
        // A new contract number on each run keeps registrations from colliding on the server.
        String number = String.valueOf(System.nanoTime());
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(("00" + number).getBytes(StandardCharsets.UTF_8)));
        token = UserDataServiceFactory.create(() -> retrofit).get()
                .createContractPartner(new ContractPartner("Erika", "Muster", "1980-01-31", hash, null, "android", true))
                .blockingGet().token;
    }

    @Test
    public void deletingAFavouriteNotStoredIsNotFound() throws Exception {
        register();
        LoginServiceFactory.create(() -> retrofit).get().deleteFavorite(3).test().assertError(NotFoundException.class);
    }

    @Test
    public void couponIsRedeemedOnceAndGoneOfferIsPublished() throws Exception {
        register();
        SavingRestService api = SavingServiceFactory.create(() -> retrofit).get();
        // The first accept must succeed, because blockingGet throws on an error.
        api.acceptOffer(3, "2025-05-01T12:00:00+0200", null).blockingGet();
        api.acceptOffer(3, "2025-05-02T12:00:00+0200", null).test().assertError(ConflictException.class);
        // Offer 6 answers Gone, and the bus also receives a GoneException.
        api.acceptOffer(6, "2025-05-02T12:00:00+0200", 100).test().assertError(GoneException.class);
        events.assertValueAt(events.valueCount() - 1, e -> e instanceof GoneException);
    }

    @Test
    public void badRaffleEntryCarriesTheServersMessage() {
        RaffleApi api = ReadingServiceFactory.create(() -> retrofit).get();
        // The server's text must reach the exception message unchanged.
        api.postParticipant(1, "Frau", "Erika", "Muster", "Weg 1", "12345", "Ort", "keine-adresse", null)
                .test().assertError(e -> e instanceof BadRequestException && e.getMessage().equals("Die E-Mail-Adresse ist ungültig."));
    }

    @Test
    public void missingTokenIs401AndStaleSessionIsClearedOn403() {
        FavoriteApi api = LoginServiceFactory.create(() -> retrofit).get();
        // Without a token, the call fails with an HttpErrorException.
        api.addFavorite(1).test().assertError(e -> e instanceof HttpErrorException);
        token = "stale";
        // A stale token fails as unauthorized, clears the session and posts the error on the bus.
        api.addFavorite(1).test().assertError(UnauthorizedException.class);
        assertNull(token);
        events.assertValueAt(events.valueCount() - 1, e -> e instanceof UnauthorizedException);
    }

    @Test
    public void unreachableServerIsConsentDenied() {
        // Nothing listens on loopback port 1, so the connection fails. awaitDone limits the wait
        // to ten seconds.
        LoginServiceFactory.create(() -> retrofit.newBuilder().baseUrl("http://127.0.0.1:1/api/").build()).get()
                .addFavorite(1).test().awaitDone(10, TimeUnit.SECONDS).assertError(ConsentDeniedException.class);
        events.assertValueAt(events.valueCount() - 1, e -> e instanceof ConsentDeniedException);
    }
}
