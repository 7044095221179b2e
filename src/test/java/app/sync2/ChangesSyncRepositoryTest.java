package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.room.Room;

import android.net.Uri;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.consent.nav.OptionalValue;
import app.consent.nav.UiUtils;
import app.di.AuthInterceptorFactory;
import app.di.ConfigServiceFactory;
import app.di.EventBus;
import app.di.GsonFactory;
import app.di.LoggingInterceptorFactory;
import app.di.LoginServiceFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;
import app.di.UserDataServiceFactory;
import app.favorite.sync.FavoriteRepositoryImpl;
import app.favorite.sync.FavoriteUploader;
import app.sync.SyncScheduler;
import app.sync.data.SyncDelegate;
import app.sync.data.UnsyncedFilter;
import backend.BackendServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import consent.ConsentRepository;
import de.miritra.picapica.landing.slideritem.SliderItem;
import de.miritra.picapica.landing.slideritem.SliderItemOrder;
import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.OfferOrder;
import de.miritra.picapica.offer.RedeemedCoupon;
import de.miritra.picapica.offer.category.Category;
import de.miritra.picapica.offer.company.Company;
import de.miritra.picapica.offer.company.CompanyLocation;
import de.miritra.picapica.offer.favorite.Favorite;
import de.miritra.picapica.persistence.AppDatabase;
import de.miritra.picapica.raffle.Raffle;
import de.miritra.picapica.saving.Saving;
import de.miritra.picapica.sponsoring.Sponsoring;
import de.miritra.picapica.sponsoring.SponsoringRepository;
import de.miritra.picapica.sync.Changes;
import de.miritra.picapica.sync.PreloadUnimportantImagesWorker;
import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.picapica.user.ContractPartner;
import de.miritra.picapica.user.User;
import de.miritra.picapica.webview.WebviewContent;
import de.miritra.qnect.sync.domain.model.SyncCompletedListener;
import de.miritra.qnect.sync.domain.model.Uploader;
import io.reactivex.Completable;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.inject.Provider;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import prefs.PreferenceStore;
import retrofit2.Retrofit;

/** The sync engine end to end: the backend stand-in, Retrofit, the uploaders and the Room database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class ChangesSyncRepositoryTest {
    private static final String[] TABLES = {"category", "company", "company_location", "offer", "offer_order", "raffle",
            "slider_item", "slider_item_order", "webview_content", "app_versions"};
    private String token;
    private AppDatabase db;
    private Retrofit retrofit;
    private SharedPreferences prefs;
    private final Map<Class<?>, UnsyncedFilter> tables = new HashMap<>();
    private final List<Object> users = new ArrayList<>();
    private int completed;
    private int requested;
    private ChangesSyncRepository repository;

    @BeforeClass
    public static void startBackend() throws Exception {
        String url = BackendServer.start(0);
        System.setProperty("backend.url", url);
        System.setProperty("backend.images.url", url);
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = Room.inMemoryDatabaseBuilder(context, AppDatabase.class).allowMainThreadQueries().build();
        ConsentRepository consent = (ConsentRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConsentRepository.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "token": return Observable.just(OptionalValue.ofNullable(token));
                case "loggedIn": case "observeConsent": return Observable.just(token != null);
                case "clearConsent": return Completable.fromAction(() -> token = null);
                default: throw new UnsupportedOperationException(method.getName());
            }
        });
        Provider<ConsentRepository> consentProvider = () -> consent;
        retrofit = RetrofitFactory.create(OkHttpClientFactory.create(AuthInterceptorFactory.create(consentProvider), LoggingInterceptorFactory.create()),
                GsonFactory.create(), consentProvider, EventBus::new).get();
        prefs = context.getSharedPreferences("sync", Context.MODE_PRIVATE);
        tables.put(Category.class, db.getCategoryDao());
        tables.put(Company.class, db.getCompanyDao());
        tables.put(CompanyLocation.class, db.getCompanyLocationDao());
        tables.put(Favorite.class, db.getFavoriteDao());
        tables.put(Offer.class, db.getOfferDao());
        tables.put(Raffle.class, db.getRaffleDao());
        tables.put(Saving.class, db.getSavingRepository());
        tables.put(SliderItem.class, db.getSliderDao());
        tables.put(WebviewContent.class, db.getWebviewContentDao());
        tables.put(OfferOrder.class, db.getOfferOrderDao());
        tables.put(AppVersion.class, db.getTrackingDao());
        tables.put(RedeemedCoupon.class, db.getRedeemedCouponDao());
        tables.put(SliderItemOrder.class, db.getSliderOrderDao());
        Map<Class<?>, SingleUpdateSynchronizationRepository> singles = new HashMap<>();
        singles.put(User.class, users::add);
        singles.put(Sponsoring.class, new SponsoringRepository(prefs));
        SyncPersistence persistence = new SyncPersistence(new SyncDelegate(tables, new SynchronizationRepositoryRegistry(singles), prefs), db);
        SyncScheduler scheduler = () -> requested++;
        FavoriteRepositoryImpl favorites = new FavoriteRepositoryImpl(db.getFavoriteDao(), db.getFavoriteChangeDao(),
                () -> LoginServiceFactory.create(() -> retrofit).get(), () -> scheduler);
        SyncCompletedListener listener = () -> completed++;
        repository = new ChangesSyncRepository(persistence, ConfigServiceFactory.create(() -> retrofit).get(),
                Collections.singleton(listener), Collections.<Uploader>singleton(new FavoriteUploader(favorites)), PreferenceStore.create(prefs));
    }

    @After
    public void close() {
        db.close();
    }

    private long count(String sql) {
        try (Cursor cursor = db.query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private String offerDescription(long id) {
        try (Cursor cursor = db.query("SELECT description FROM offer WHERE id = ?", new Object[] {id})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void firstSyncFillsEveryTable() {
        repository.sync().blockingSubscribe();

        long[] expected = {3, 3, 3, 5, 5, 2, 3, 3, 2, 1};
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], expected[i], count("SELECT COUNT(*) FROM " + TABLES[i]));
        }
        assertEquals(1, completed);
        assertEquals(Boolean.FALSE, repository.observeNeverSynced().blockingFirst());
        assertEquals("VEREIN2024", new SponsoringRepository(prefs).getSponsoring().blockingGet().getCode());
        assertTrue(users.isEmpty()); // no user without registration
    }

    @Test
    public void laterSyncAppliesOnlyWhatChangedSince() {
        repository.sync().blockingSubscribe();
        // As if the last sync had been in January 2024: since then the stand-in changed offers 3 and 4 and deleted offer 6.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE offer SET description = 'lokal' WHERE id IN (1, 3)");
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO offer (id, company_id, image, description, profitType, category_id, coupon, onlineOfferSaving, onlineOfferWebview)"
                + " SELECT 6, company_id, image, description, profitType, category_id, coupon, onlineOfferSaving, onlineOfferWebview FROM offer WHERE id = 1");
        prefs.edit().putLong("last_sync", 1705000000L).commit();

        repository.sync().blockingSubscribe();

        assertEquals("lokal", offerDescription(1));
        assertEquals("Gutschein: ein Stück Kuchen gratis", offerDescription(3));
        assertNull(offerDescription(6));
        assertEquals(5, count("SELECT COUNT(*) FROM offer"));
    }

    @Test
    public void pendingFavouriteIsUploadedBeforeTheFetch() throws Exception {
        token = UserDataServiceFactory.create(() -> retrofit).get()
                .createContractPartner(new ContractPartner("Erika", "Muster", "1980-01-31", "hash" + System.nanoTime(), null, "android", true))
                .blockingGet().token;
        repository.sync().blockingSubscribe();
        assertEquals(1, users.size());
        new FavoriteRepositoryImpl(db.getFavoriteDao(), db.getFavoriteChangeDao(), () -> LoginServiceFactory.create(() -> retrofit).get(),
                () -> (SyncScheduler) () -> requested++).setFavorite(3).blockingAwait();
        assertEquals(1, requested);
        db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM favorite"); // only the server's answer may bring it back

        repository.sync().blockingSubscribe();

        assertEquals(0, count("SELECT COUNT(*) FROM change_favorite"));
        assertEquals(1, count("SELECT COUNT(*) FROM favorite WHERE offer_id = 3"));
    }

    @Test
    public void failedBatchLeavesTheDatabaseAndTheNextSyncWorks() {
        UnsyncedFilter webviewContent = tables.remove(WebviewContent.class);

        repository.sync().test().awaitDone(30, java.util.concurrent.TimeUnit.SECONDS).assertError(RuntimeException.class);
        assertEquals(0, count("SELECT COUNT(*) FROM offer"));
        assertEquals(Boolean.TRUE, repository.observeNeverSynced().blockingFirst());
        assertEquals(0, completed);

        tables.put(WebviewContent.class, webviewContent);
        repository.sync().blockingSubscribe();
        assertEquals(5, count("SELECT COUNT(*) FROM offer"));
        assertEquals(1, completed);
    }

    @Test
    public void preloadWorkerPrefetchesTheSliderOfferAndRaffleImages() throws Exception {
        repository.sync().blockingSubscribe();
        Context context = RuntimeEnvironment.getApplication();
        List<String> requested = Collections.synchronizedList(new ArrayList<>());
        RequestListener listener = new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                requested.add(request.getSourceUri().toString());
            }
        };
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setRequestListeners(Collections.singleton(listener))
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);

        Future<ListenableWorker.Result> work = new PreloadUnimportantImagesWorker(context, parameters, db.getSliderDao(), db.getOfferDao(),
                db.getRaffleDao(), db.getSavingRepository()).startWork();
        for (int i = 0; i < 600 && !work.isDone(); i++) {
            ShadowLooper.idleMainLooper(); // runs what is posted to the main thread while waiting
            Thread.sleep(50);
        }
        ListenableWorker.Result result = work.get(1, TimeUnit.SECONDS);

        assertEquals(ListenableWorker.Result.success(), result);
        String[] images = {"slider-kaffee.png", "slider-gewinnspiel.png", "slider-strom.png", "kaffee.png", "bad.png", "kuchen.png",
                "buch.png", "sauna.png", "gewinnspiel.png", "winter.png"};
        assertEquals(images.length, requested.size());
        for (String image : images) {
            String url = UiUtils.buildImageUrl(image, context);
            assertTrue(url, requested.contains(url));
            assertTrue(url, Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url), ImageRequest.CacheChoice.DEFAULT));
        }
        assertFalse(Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(UiUtils.buildImageUrl("cafe-logo.png", context)), ImageRequest.CacheChoice.DEFAULT));
    }

    @Test
    public void prefetchListenerPutsEachLogoIntoTheSmallCacheThenPreloadsTheRest() throws Exception {
        repository.sync().blockingSubscribe();
        Context context = RuntimeEnvironment.getApplication();
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        int[] preloads = {0};
        app.consent.nav.MainNavigator navigator = new app.consent.nav.MainNavigator(null, new app.di.EventBus(), context) {
            @Override
            public void preloadImages() {
                preloads[0]++;
            }
        };
        new ImagePrefetchSyncListener(context, db.getCompanyDao(), navigator).onSyncCompleted();
        for (int i = 0; i < 600 && preloads[0] == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, preloads[0]);
        for (String logo : new String[] {"cafe-logo.png", "bad-logo.png", "buch-logo.png"}) {
            Uri uri = Uri.parse(UiUtils.buildImageUrl(logo, context));
            assertTrue(logo, Fresco.getImagePipeline().isInDiskCacheSync(uri, ImageRequest.CacheChoice.SMALL));
        }
    }
}
