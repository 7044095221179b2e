package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.consent.nav.OptionalValue;
import app.contact.ContactApi;
import app.favorite.sync.FavoriteApi;
import app.raffle.entry.RaffleApi;
import app.sync2.SyncApi;
import backend.BackendServer;
import consent.ConsentRepository;
import de.miritra.picapica.contact.Contact;
import de.miritra.picapica.offer.favorite.Favorite;
import de.miritra.picapica.ralnevio.RalneVio;
import de.miritra.picapica.saving.SavingRestService;
import de.miritra.picapica.sync.Changes;
import de.miritra.picapica.user.ContractPartner;
import de.miritra.picapica.user.User;
import de.miritra.picapica.user.UserDataRestService;
import de.miritra.qnect.sync.domain.model.DifferentialUpdate;
import de.miritra.qnect.sync.domain.model.FullUpdate;
import de.miritra.qnect.sync.domain.model.SingleUpdate;
import errors.BadRequestException;
import errors.ConflictException;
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
import java.util.List;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import push.PushApi;
import ralnevio.ui.RalneVioApi;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** The app's Retrofit services, built by ApiModule's factories, against the backend stand-in. */
public class ApiModuleBackendTest {
    private String token;
    private String number;
    private final EventBus bus = new EventBus();
    private final TestObserver<Object> events = new TestObserver<>();
    private Retrofit retrofit;

    interface PlainApi {
        @GET("synchronization")
        Call<ResponseBody> fetch();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @Before
    public void buildServices() {
        // Logged in while a token is held; clearing the consent drops the token.
        ConsentRepository consent = (ConsentRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConsentRepository.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "token": return Observable.just(OptionalValue.ofNullable(token));
                case "loggedIn": case "observeConsent": return Observable.just(token != null);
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
        number = String.valueOf(System.nanoTime());
        String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(("00" + number).getBytes(StandardCharsets.UTF_8)));
        token = UserDataServiceFactory.create(() -> retrofit).get()
                .createContractPartner(new ContractPartner("Erika", "Muster", "1980-01-31", hash, null, "android", true))
                .blockingGet().token;
    }

    private Changes sync(Long since) {
        return ConfigServiceFactory.create(() -> retrofit).get().fetchChanges(since, true).blockingGet();
    }

    private static <T> T single(List<?> updates, Class<T> type) {
        for (Object update : updates) {
            if (update instanceof SingleUpdate && ((SingleUpdate<?>) update).getType() == type) {
                return type.cast(((SingleUpdate<?>) update).getValue());
            }
        }
        return null;
    }

    @Test
    public void syncWithoutUserGivesAllLiveDataAndNoUser() {
        Changes changes = sync(null);
        assertTrue(changes.timestamp() > 0);
        DifferentialUpdate<?> offers = (DifferentialUpdate<?>) changes.differentialUpdates().get(4);
        assertEquals(5, offers.getDiff().getUpdated().size());
        assertEquals(5, ((FullUpdate<?>) changes.fullUpdates().get(0)).getItems().size());
        assertNull(single(changes.singleUpdates(), User.class));
    }

    @Test
    public void nonRxReturnTypeFallsBackToRetrofitsCall() throws Exception {
        assertEquals(200, retrofit.create(PlainApi.class).fetch().execute().code());
    }

    @Test
    public void favouriteIsStoredAndDeletedOnce() throws Exception {
        register();
        FavoriteApi api = LoginServiceFactory.create(() -> retrofit).get();
        long before = sync(null).timestamp();
        api.addFavorite(3).blockingAwait();
        Favorite favorite = (Favorite) ((DifferentialUpdate<?>) sync(before).differentialUpdates().get(3)).getDiff().getUpdated().get(0);
        assertEquals(3, favorite.getOfferId());
        api.deleteFavorite(3).blockingAwait();
        api.deleteFavorite(3).test().assertError(NotFoundException.class);
    }

    @Test
    public void couponIsRedeemedOnceAndGoneOfferIsPublished() throws Exception {
        register();
        SavingRestService api = SavingServiceFactory.create(() -> retrofit).get();
        long id = api.acceptOffer(3, "2025-05-01T12:00:00+0200", null).blockingGet().id;
        api.updateSavingAmount(id, 350).blockingAwait();
        api.acceptOffer(3, "2025-05-02T12:00:00+0200", null).test().assertError(ConflictException.class);
        api.acceptOffer(6, "2025-05-02T12:00:00+0200", 100).test().assertError(GoneException.class);
        events.assertValueAt(events.valueCount() - 1, e -> e instanceof GoneException);
    }

    @Test
    public void badRaffleEntryCarriesTheServersMessage() {
        RaffleApi api = ReadingServiceFactory.create(() -> retrofit).get();
        api.postParticipant(1, "Frau", "Erika", "Muster", "Weg 1", "12345", "Ort", "keine-adresse", null)
                .test().assertError(e -> e instanceof BadRequestException && e.getMessage().equals("Die E-Mail-Adresse ist ungültig."));
        api.postParticipant(1, "Frau", "Erika", "Muster", "Weg 1", "12345", "Ort", "erika@example.org", null).blockingAwait();
        api.postParticipant(2, "Frau", "Erika", "Muster", "Weg 1", "12345", "Ort", "erika@example.org", null).test().assertError(GoneException.class);
    }

    @Test
    public void cardCancelAndGreenPowerOrderShowInTheNextSync() throws Exception {
        register();
        UserDataRestService api = UserDataServiceFactory.create(() -> retrofit).get();
        api.disallowDataCollection().blockingAwait();
        WebServiceFactory.create(() -> retrofit).get().send(new RalneVio(1, "Frau", "Erika", "Muster", "K1", "Weg", "1", "12345", "Ort", "0123", "4567", "erika@example.org", "01.01.2030", false)).blockingAwait();
        api.cancelCard("00" + "0").test().assertError(BadRequestException.class);
        api.cancelCard("00" + number).blockingAwait();
        User user = single(sync(null).singleUpdates(), User.class);
        assertFalse(user.hasPhysicalCard());
        assertFalse(user.canSwitchRalneVio());
        assertFalse(user.getDataCollectionAllowed());
        api.cancelCard("00" + number).test().assertError(ConflictException.class);
    }

    @Test
    public void contactAndPushDevicesReachTheServer() {
        ContactApi contact = RetrofitServiceFactory.create(() -> retrofit).get();
        contact.postContact(new Contact("Frau", "Erika", "Muster", "erika@example.org", null, null, true)).blockingAwait();
        PushApi push = SessionServiceFactory.create(() -> retrofit).get();
        push.registerDevice("fcm-token", "installation-1").blockingAwait();
        push.deactivate("installation-1").blockingAwait();
        push.reactivate("unknown").test().assertError(NotFoundException.class);
    }

    @Test
    public void missingTokenIs401AndStaleSessionIsClearedOn403() {
        FavoriteApi api = LoginServiceFactory.create(() -> retrofit).get();
        api.addFavorite(1).test().assertError(e -> e instanceof HttpErrorException);
        token = "stale";
        api.addFavorite(1).test().assertError(UnauthorizedException.class);
        assertNull(token);
        events.assertValueAt(events.valueCount() - 1, e -> e instanceof UnauthorizedException);
    }
}
