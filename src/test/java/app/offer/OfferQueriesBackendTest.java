package app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import app.category.CategoryItem;
import app.consent.nav.OptionalValue;
import app.di.AuthInterceptorFactory;
import app.di.ConfigServiceFactory;
import app.di.EventBus;
import app.di.GsonFactory;
import app.di.LoggingInterceptorFactory;
import app.di.LoginServiceFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;
import app.favorite.sync.FavoriteRepositoryImpl;
import app.favorite.sync.FavoriteUploader;
import app.sync.SyncScheduler;
import app.sync.data.SyncDelegate;
import app.sync2.ChangesSyncRepository;
import app.sync2.SingleUpdateSynchronizationRepository;
import app.sync2.SyncPersistence;
import app.sync2.SynchronizationRepositoryRegistry;
import backend.BackendServer;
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
import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.picapica.user.User;
import de.miritra.picapica.webview.WebviewContent;
import de.miritra.qnect.sync.domain.model.Uploader;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import prefs.PreferenceStore;
import retrofit2.Retrofit;

/** The offer queries over the data of a sync from the backend stand-in: each filter and sort, search weights. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class OfferQueriesBackendTest {
    private Retrofit retrofit;
    private final List<AppDatabase> dbs = new ArrayList<>();
    private AppDatabase db;
    private OfferRepositoryImpl offers;
    private FavoriteRepositoryImpl favorites;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @Before
    public void setUp() {
        ConsentRepository consent = (ConsentRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {ConsentRepository.class},
                (proxy, method, args) -> method.getName().equals("token") ? Observable.just(OptionalValue.empty()) : Observable.just(false)); // no user
        Provider<ConsentRepository> consentProvider = () -> consent;
        retrofit = RetrofitFactory.create(OkHttpClientFactory.create(AuthInterceptorFactory.create(consentProvider), LoggingInterceptorFactory.create()),
                GsonFactory.create(), consentProvider, EventBus::new).get();
        db = database();
        offers = new OfferRepositoryImpl(db.getOfferDao(), db::getRedeemedCouponDao);
        favorites = new FavoriteRepositoryImpl(db.getFavoriteDao(), db.getFavoriteChangeDao(), () -> LoginServiceFactory.create(() -> retrofit).get(),
                () -> (SyncScheduler) () -> { });
        sync(db, favorites);
    }

    @After
    public void close() {
        dbs.forEach(AppDatabase::close);
    }

    private AppDatabase database() {
        AppDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class).allowMainThreadQueries().build();
        dbs.add(database);
        return database;
    }

    /** One sync of the database with the stand-in, the favourite changes uploaded first. */
    private void sync(AppDatabase database, FavoriteRepositoryImpl favourites) {
        Map<Class<?>, Object> tables = new HashMap<>();
        Object[] pairs = {Category.class, database.getCategoryDao(), Company.class, database.getCompanyDao(), CompanyLocation.class, database.getCompanyLocationDao(),
                Favorite.class, database.getFavoriteDao(), Offer.class, database.getOfferDao(), Raffle.class, database.getRaffleDao(), Saving.class, database.getSavingRepository(),
                SliderItem.class, database.getSliderDao(), WebviewContent.class, database.getWebviewContentDao(), OfferOrder.class, database.getOfferOrderDao(),
                AppVersion.class, database.getTrackingDao(), RedeemedCoupon.class, database.getRedeemedCouponDao(), SliderItemOrder.class, database.getSliderOrderDao()};
        for (int i = 0; i < pairs.length; i += 2) {
            tables.put((Class<?>) pairs[i], pairs[i + 1]);
        }
        Map<Class<?>, SingleUpdateSynchronizationRepository> singles = new HashMap<>();
        singles.put(User.class, user -> { });
        singles.put(de.miritra.picapica.sponsoring.Sponsoring.class, sponsoring -> { });
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sync" + dbs.indexOf(database), Context.MODE_PRIVATE);
        @SuppressWarnings({"unchecked", "rawtypes"})
        SyncPersistence persistence = new SyncPersistence(new SyncDelegate((Map) tables, new SynchronizationRepositoryRegistry(singles), prefs), database);
        new ChangesSyncRepository(persistence, ConfigServiceFactory.create(() -> retrofit).get(), Collections.emptySet(),
                Collections.<Uploader>singleton(new FavoriteUploader(favourites)), PreferenceStore.create(prefs)).sync().blockingSubscribe();
    }

    private static List<Long> ids(List<OfferListItem> items) {
        List<Long> ids = new ArrayList<>();
        items.forEach(item -> ids.add(item.getId()));
        return ids;
    }

    /** Tab name ("" for the tab of all offers) to the ids of its offers. */
    private Map<String, List<Long>> tabs(String filter, String sort) {
        Map<String, List<Long>> tabs = new LinkedHashMap<>();
        for (Map.Entry<CategoryItem, List<OfferListItem>> tab : offers.filterOffers(filter, sort).blockingFirst().entrySet()) {
            tabs.put(tab.getKey().getName(), ids(tab.getValue()));
        }
        return tabs;
    }

    private List<Long> all(String filter, String sort) {
        return tabs(filter, sort).getOrDefault("", Collections.emptyList());
    }

    @Test
    public void eachFilterAndSortGivesItsRows() {
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE offer SET availabilityEnd = ? WHERE id = 2",
                new Object[] {System.currentTimeMillis() + 30L * 24 * 3600 * 1000});
        assertEquals(Arrays.asList(3L), all("coupon", "top_rated"));
        assertEquals(Arrays.asList(2L), all("amounteuro", "top_rated"));
        assertEquals(Arrays.asList(4L, 1L), all("amountpercent", "top_rated"));
        assertEquals(Arrays.asList(3L), all("special", "top_rated"));
        assertEquals(Arrays.asList(4L), all("onlineoffer", "top_rated"));
        assertEquals(Arrays.asList(2L), all("endingsoon", "top_rated"));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), all(null, "new")); // only offer 1 has a newUntil
        assertEquals(Arrays.asList(4L, 1L, 3L, 2L), all(null, "name_asc"));
        assertEquals(Arrays.asList(4L, 3L, 1L, 2L), all(null, "top_rated"));
        assertTrue(tabs("coupon", "new").keySet().containsAll(Arrays.asList("", "Essen & Trinken")));
        assertEquals(2, tabs("coupon", "new").size());
    }

    @Test
    public void searchWeighsDescriptionOverTags() {
        assertEquals(Arrays.asList(3L, 1L), ids(offers.searchOffersByText("kuchen").blockingFirst())); // description, then tags
    }
}
