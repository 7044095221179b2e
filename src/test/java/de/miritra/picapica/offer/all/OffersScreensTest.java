package de.miritra.picapica.offer.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;

import app.consent.nav.BaseActivity;
import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.di.EventBus;
import app.favorite.sync.FavoriteListFragment;
import app.favorite.sync.FavoriteListPresenter;
import app.favorite.sync.FavoriteRepositoryImpl;
import app.offer.OfferQueriesBackendTest;
import app.offerlist.SearchOfferListPresenter;
import app.sync.SyncScheduler;
import consent.ConsentRepository;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import de.miritra.picapica.R;
import de.miritra.picapica.offer.list.OfferSearchFragment;
import de.miritra.picapica.offer.search.SearchActivity;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import presentation.AllOffersPresenter;
import prefs.PreferenceStore;
import tutorial.TutorialDataSource;

/** The all-offers, search and favourites screens over a sync from the backend stand-in, presenters handed out as the component's entries do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OffersScreensTest.App.class, qualifiers = "w400dp-h3000dp") // the test hands out the presenters itself, over its own data
public class OffersScreensTest {
    private static OfferQueriesBackendTest data;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public static class App extends Application implements HasAndroidInjector {
        boolean registered = true;
        MainNavigator navigator;

        @Override
        public void onCreate() {
            super.onCreate();
            Fresco.initialize(this);
            navigator = new MainNavigator(new TutorialDataSource(PreferenceStore.create(getSharedPreferences("tutorial", MODE_PRIVATE))), new EventBus(), this);
        }

        @Override
        public AndroidInjector<Object> androidInjector() {
            ConsentRepository consent = (ConsentRepository) Proxy.newProxyInstance(getClassLoader(), new Class<?>[] {ConsentRepository.class}, (proxy, method, args) ->
                    method.getName().startsWith("is") ? Observable.just(registered) : Observable.never()); // isSubscribed, isRegistered; no logout
            return target -> {
                if (target instanceof AllOffersListFragment) {
                    ((AllOffersListFragment) target).setPresenter(new AllOffersPresenter(data.offers(), consent, data.favourites(), navigator));
                } else if (target instanceof OfferSearchFragment) {
                    ((OfferSearchFragment) target).setPresenter(new SearchOfferListPresenter(data.offers(), consent, data.favourites(), navigator));
                } else if (target instanceof FavoriteListFragment) {
                    ((FavoriteListFragment) target).setPresenter(new FavoriteListPresenter(data.offers(), consent, data.favourites(), navigator));
                }
            };
        }
    }

    public static class Screen extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_popup_container;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        OfferQueriesBackendTest.startBackend();
    }

    @Before
    public void setUp() {
        data = new OfferQueriesBackendTest();
        data.setUp();
    }

    @After
    public void close() {
        screens.forEach(screen -> screen.pause().stop().destroy()); // the navigator lets go of them
        data.close();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private <T extends android.app.Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        screens.add(controller);
        return controller.get();
    }

    private Screen show(Fragment fragment) {
        Screen screen = start(Screen.class);
        screen.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The texts of one view id in the rows of the list, in the adapter's order. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView view = row == null ? null : row.itemView.findViewById(id);
            texts.add(view == null ? null : view.getText().toString());
        }
        return texts;
    }

    private static RecyclerView page(View root) {
        return ((OfferPagerAdapter) ((ViewPager) root.findViewById(R.id.pager)).getAdapter()).getCurrentRecyclerView();
    }

    @Test
    public void tabPerCategoryThenSortAndFilter() throws Exception {
        Screen screen = show(AllOffersListFragment.newInstance(1L));
        View root = screen.findViewById(R.id.container);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.smartTabLayout)).getChildAt(0);
        await(() -> tabs.getChildCount() == 4 && page(root) != null && page(root).getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Alle", "Einkaufen", "Essen & Trinken", "Freizeit"), titles);
        assertEquals(2, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem()); // the requested category's tab
        assertEquals(Arrays.asList("Café am Markt", "Café am Markt"), column(page(root), R.id.companyName));

        tabs.getChildAt(0).performClick();
        await(() -> page(root).getChildCount() == 4);
        assertEquals(Arrays.asList("Buchladen Seitenweise", "Café am Markt", "Café am Markt", "Stadtbad"), column(page(root), R.id.companyName));

        root.findViewById(R.id.sort_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.btn_sort_name_asc)).performClick();
        await(() -> column(page(root), R.id.description).get(1).startsWith("10 %"));
        assertEquals(Arrays.asList("5 % im Onlineshop", "10 % auf alle Heißgetränke", "Gutschein: ein Stück Kuchen gratis", "2 Euro Rabatt auf den Eintritt"),
                column(page(root), R.id.description));
        assertEquals(screen.getString(R.string.sort_name_asc), ((TextView) root.findViewById(R.id.sort_btn)).getText().toString());

        root.findViewById(R.id.filter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.filter_coupon_btn)).performClick();
        await(() -> page(root).getChildCount() == 1);
        assertEquals(Arrays.asList("Gutschein: ein Stück Kuchen gratis"), column(page(root), R.id.description));
        assertEquals(View.VISIBLE, page(root).getChildAt(0).findViewById(R.id.couponBadge).getVisibility());
    }

    @Test
    public void searchByCompanyAndDescriptionInWeightOrder() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.search)).setText("en");
        await(() -> list.getChildCount() == 4 && "Buchladen Seitenweise".equals(column(list, R.id.companyName).get(0)));
        assertEquals("Café am Markt", column(list, R.id.companyName).get(3)); // offer 1 only by its tags

        ((EditText) search.findViewById(R.id.search)).setText("Zahnarzt");
        await(() -> column(list, R.id.text).contains(search.getString(R.string.text_list_no_search_results_search_favorites)));
    }

    @Test
    public void favouriteNeedsRegistrationThenShowsInTheListAndReachesTheBackend() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        app.registered = false;
        Screen screen = show(AllOffersListFragment.newInstance(null));
        View root = screen.findViewById(R.id.container);
        await(() -> page(root) != null && page(root).getChildCount() == 4);
        page(root).getChildAt(1).findViewById(R.id.favorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(screen.getString(R.string.login_required_title), title.getText().toString()); // the prompt to sign up
        assertTrue(data.offers().getFavorites().blockingFirst().isEmpty());

        app.registered = true;
        data.register();
        Screen favourites = show(new FavoriteListFragment());
        RecyclerView list = favourites.findViewById(R.id.recycler);
        await(() -> column(list, R.id.text).contains(favourites.getString(R.string.menu_main_favorites_empty_list)));
        Screen all = show(AllOffersListFragment.newInstance(null));
        View allRoot = all.findViewById(R.id.container);
        await(() -> page(allRoot) != null && page(allRoot).getChildCount() == 4);
        page(allRoot).getChildAt(1).findViewById(R.id.favorite).performClick();
        await(() -> column(list, R.id.description).contains("Gutschein: ein Stück Kuchen gratis"));
        data.assertFavouriteReachesTheBackend(3);
    }
}
