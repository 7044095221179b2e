package de.miritra.picapica.offer.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.room.Room;

import app.consent.nav.OptionalValue;
import app.di.AuthInterceptorFactory;
import app.di.ConfigServiceFactory;
import app.di.EventBus;
import app.di.GsonFactory;
import app.di.LoggingInterceptorFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;
import app.offer.OfferRepositoryImpl;
import app.sync.data.SyncDelegate;
import app.sync2.ChangesSyncRepository;
import app.sync2.SingleUpdateSynchronizationRepository;
import app.sync2.SyncPersistence;
import app.sync2.SynchronizationRepositoryRegistry;
import app.ui.ActivityInjector;
import backend.BackendServer;
import consent.ConsentRepository;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import de.miritra.picapica.R;
import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.company.Company;
import de.miritra.picapica.offer.company.CompanyLocation;
import de.miritra.picapica.offer.detail.online.OfferOnlineActivity;
import de.miritra.picapica.offer.detail.online.OfferOnlineFragment;
import de.miritra.picapica.persistence.AppDatabase;
import de.miritra.picapica.user.User;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import lifecycle.LifecycleHandler;
import offeronline.OfferOnlinePresenter;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import prefs.PreferenceStore;
import retrofit2.Retrofit;

/**
 * The online offer screen over the offers of a sync from the backend stand-in. The application's
 * injector stands in for MainApplication's component (its OfferOnline entries) until that compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OfferOnlineScreenTest.App.class)
public class OfferOnlineScreenTest {

    /** Hands the screens what the component's OfferOnline entries hand them. */
    public static class App extends Application implements HasAndroidInjector {
        AppDatabase db;

        @Override
        public AndroidInjector<Object> androidInjector() {
            return target -> {
                if (target instanceof OfferOnlineActivity) {
                    ActivityInjector.injectLifecycleHandler((OfferOnlineActivity) target, new LifecycleHandler((OfferOnlineActivity) target));
                } else if (target instanceof OfferOnlineFragment) {
                    ((OfferOnlineFragment) target).setPresenter(new OfferOnlinePresenter(new OfferRepositoryImpl(db.getOfferDao(), db::getRedeemedCouponDao)));
                }
            };
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.url", BackendServer.start(0));
    }

    private ActivityController<OfferOnlineActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy(); // the navigator lets go of the activity
        ((App) RuntimeEnvironment.getApplication()).db.close();
    }

    /** One sync of a fresh database with the stand-in, as an unregistered app. */
    private static void sync() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.db = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        ConsentRepository consent = (ConsentRepository) Proxy.newProxyInstance(ConsentRepository.class.getClassLoader(), new Class<?>[] {ConsentRepository.class},
                (proxy, method, args) -> method.getName().equals("token") ? Observable.just(OptionalValue.ofNullable(null)) : Observable.just(false));
        Provider<ConsentRepository> consentProvider = () -> consent;
        Retrofit retrofit = RetrofitFactory.create(OkHttpClientFactory.create(AuthInterceptorFactory.create(consentProvider), LoggingInterceptorFactory.create()),
                GsonFactory.create(), consentProvider, EventBus::new).get();
        Map<Class<?>, Object> tables = new HashMap<>();
        AppDatabase d = app.db;
        Object[] pairs = {de.miritra.picapica.offer.category.Category.class, d.getCategoryDao(), Company.class, d.getCompanyDao(),
                CompanyLocation.class, d.getCompanyLocationDao(), de.miritra.picapica.offer.favorite.Favorite.class, d.getFavoriteDao(),
                Offer.class, d.getOfferDao(), de.miritra.picapica.raffle.Raffle.class, d.getRaffleDao(), de.miritra.picapica.saving.Saving.class, d.getSavingRepository(),
                de.miritra.picapica.landing.slideritem.SliderItem.class, d.getSliderDao(), de.miritra.picapica.webview.WebviewContent.class, d.getWebviewContentDao(),
                de.miritra.picapica.offer.OfferOrder.class, d.getOfferOrderDao(), de.miritra.picapica.start.appversion.AppVersion.class, d.getTrackingDao(),
                de.miritra.picapica.offer.RedeemedCoupon.class, d.getRedeemedCouponDao(), de.miritra.picapica.landing.slideritem.SliderItemOrder.class, d.getSliderOrderDao()};
        for (int i = 0; i < pairs.length; i += 2) {
            tables.put((Class<?>) pairs[i], pairs[i + 1]);
        }
        Map<Class<?>, SingleUpdateSynchronizationRepository> singles = new HashMap<>();
        singles.put(User.class, user -> { });
        singles.put(de.miritra.picapica.sponsoring.Sponsoring.class, sponsoring -> { });
        android.content.SharedPreferences prefs = app.getSharedPreferences("sync", 0);
        @SuppressWarnings({"unchecked", "rawtypes"})
        SyncPersistence persistence = new SyncPersistence(new SyncDelegate((Map) tables, new SynchronizationRepositoryRegistry(singles), prefs), app.db);
        new ChangesSyncRepository(persistence, ConfigServiceFactory.create(() -> retrofit).get(), Collections.emptySet(),
                Collections.emptySet(), PreferenceStore.create(prefs)).sync().blockingSubscribe();
    }

    private static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void onlineOfferLoadsItsSiteAndTogglesTheInfoCard() {
        sync();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferOnlineActivity.class).putExtras(OfferOnlineActivity.createArguments(4));
        controller = Robolectric.buildActivity(OfferOnlineActivity.class, intent).setup();
        settle();
        OfferOnlineActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://buch.example/shop", shadowOf(web).getLastLoadedUrl());
        View card = activity.findViewById(R.id.infoCard);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Code KUNDENKARTE im Warenkorb eingeben.", ((android.widget.TextView) activity.findViewById(R.id.infoText)).getText().toString());
        activity.findViewById(R.id.disableInfo).performClick();
        assertEquals(View.GONE, card.getVisibility());

        controller.recreate(); // the hidden card stays hidden, the offer is shown again
        settle();
        assertEquals(View.GONE, controller.get().findViewById(R.id.infoCard).getVisibility());
        assertEquals("http://buch.example/shop", shadowOf((WebView) controller.get().findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
