/*
 * Runs the offer screens inside the real app against a local BackendServer. Before each test the
 * app syncs and marks the offers tutorial step as seen. Then a MainActivity is built and the
 * MainNavigator is told what to show in its content container. Lists are read through column,
 * which takes one text per row by adapter position, and await polls until the asynchronous loads
 * reach the state a test expects.
 */
package de.miritra.picapica.offer.all;

import static de.miritra.picapica.AppStart.await;
import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.consent.nav.DaggerAppComponent;
import app.consent.nav.MainNavigator;
import backend.BackendServer;
import de.miritra.picapica.R;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.offer.detail.OfferDetailActivity;
import de.miritra.picapica.offer.search.SearchActivity;
import de.miritra.picapica.user.UserData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import tutorial.TutorialStep;

/** The all-offers, search and favourites screens in the real app, over its sync with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OffersScreensTest {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private MainNavigator navigator;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend starts once per class on a free port (0), and its URL is published under
        // backend.url before any screen is built.
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @Before
    public void syncAndSkipTheTutorial() {
        // blockingSubscribe waits for the sync to finish, so the offers are local before any
        // screen opens.
        DaggerAppComponent.get().syncRepository.get().sync().blockingSubscribe();
        DaggerAppComponent.get().tutorialDataSource.get().dismissStep(TutorialStep.OFFERS).blockingAwait();
        navigator = DaggerAppComponent.get().mainNavigator.get();
    }

    @After
    public void close() {
        // Every screen built by start is taken through pause, stop and destroy.
        screens.forEach(screen -> screen.pause().stop().destroy()); // the navigator lets go of them
    }

    private <T extends android.app.Activity> T start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The main screen with what the navigator shows on it, as the drawer opens it. */
    private View show(java.util.function.Consumer<MainNavigator> open) {
        // The activity is built first and the navigator called on it. Idling the looper then lets
        // the fragment transaction run before the container is returned.
        MainActivity main = start(MainActivity.class);
        open.accept(navigator);
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.content_container);
    }

    /** The texts of one view id in the rows of the list, in the adapter's order. */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Positions 0 to childCount−1 match the rows on screen only while the list is at the top.
        // A position with no holder or no such view gives null, so the indexes stay aligned.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView view = row == null ? null : row.itemView.findViewById(id);
            texts.add(view == null ? null : view.getText().toString());
        }
        return texts;
    }

    private static RecyclerView page(View root) {
        ViewPager pager = root.findViewById(R.id.pager);
        // The result is null until the pager is in the layout. Otherwise it is the recycler of the
        // page the pager adapter holds as current.
        return pager == null ? null : ((OfferPagerAdapter) pager.getAdapter()).getCurrentRecyclerView();
    }

    @Test
    public void tabPerCategoryThenSortAndFilter() throws Exception {
        View root = show(n -> n.showOffersFor(1L));
        // The tab strip's first child holds one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.smartTabLayout)).getChildAt(0);
        await(() -> tabs.getChildCount() == 4 && page(root) != null && page(root).getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Alle", "Einkaufen", "Essen & Trinken", "Freizeit"), titles);
        // The pager opens on index 2, the tab for category 1, not on "Alle".
        assertEquals(2, ((ViewPager) root.findViewById(R.id.pager)).getCurrentItem()); // the requested category's tab
        assertEquals(Arrays.asList("Café am Markt", "Café am Markt"), column(page(root), R.id.companyName));

        // The "Alle" tab lists all four offers.
        tabs.getChildAt(0).performClick();
        await(() -> page(root).getChildCount() == 4);
        assertEquals(Arrays.asList("Buchladen Seitenweise", "Café am Markt", "Café am Markt", "Stadtbad"), column(page(root), R.id.companyName));

        root.findViewById(R.id.sort_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.btn_sort_name_asc)).performClick();
        // The wait ends when the second description starts with "10 %", which shows that the
        // re-sorted list has reached the recycler.
        await(() -> column(page(root), R.id.description).get(1).startsWith("10 %"));
        assertEquals(Arrays.asList("5 % im Onlineshop", "10 % auf alle Heißgetränke", "Gutschein: ein Stück Kuchen gratis", "2 Euro Rabatt auf den Eintritt"),
                column(page(root), R.id.description));
        // The sort button's label turns into the chosen sort.
        assertEquals(root.getContext().getString(R.string.sort_name_asc), ((TextView) root.findViewById(R.id.sort_btn)).getText().toString());

        root.findViewById(R.id.filter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.filter_coupon_btn)).performClick();
        // The coupon filter leaves one offer, and its coupon badge is visible.
        await(() -> page(root).getChildCount() == 1);
        assertEquals(Arrays.asList("Gutschein: ein Stück Kuchen gratis"), column(page(root), R.id.description));
        assertEquals(View.VISIBLE, page(root).getChildAt(0).findViewById(R.id.couponBadge).getVisibility());

        // The tab that the filter brought opens its offer.
        tabs.getChildAt(1).performClick();
        // page(root) is read again, because the current recycler changes with the tab.
        await(() -> page(root) != null && page(root).getChildCount() == 1);
        page(root).getChildAt(0).performClick();
        settle();
        // Clicking the offer starts OfferDetailActivity.
        assertEquals(OfferDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The selected filter clicked again lifts it.
        root.findViewById(R.id.filter_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) ShadowDialog.getLatestDialog().findViewById(R.id.filter_coupon_btn)).performClick();
        // Lifting the filter brings all four tabs back and resets the button label to its default.
        await(() -> tabs.getChildCount() == 4);
        assertEquals(root.getContext().getString(R.string.offers_filter), ((TextView) root.findViewById(R.id.filter_btn)).getText().toString());
    }

    @Test
    public void searchByCompanyAndDescriptionInWeightOrder() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = search.findViewById(R.id.recycler);
        ((EditText) search.findViewById(R.id.search)).setText("en");
        // The wait also checks the first company, because the search result list fills
        // asynchronously. It expects four hits with the bookshop first.
        await(() -> list.getChildCount() == 4 && "Buchladen Seitenweise".equals(column(list, R.id.companyName).get(0)));
        assertEquals("Café am Markt", column(list, R.id.companyName).get(3)); // offer 1 only by its tags

        ((EditText) search.findViewById(R.id.search)).setText("Zahnarzt");
        // A term with no match shows the no-results text as a row.
        await(() -> column(list, R.id.text).contains(search.getString(R.string.text_list_no_search_results_search_favorites)));
    }

    @Test
    public void favouriteNeedsRegistrationThenShowsInTheListAndReachesTheBackend() throws Exception {
        // null opens the unfiltered offers.
        View root = show(n -> n.showOffersFor(null));
        await(() -> page(root) != null && page(root).getChildCount() == 4);
        // Logged out, tapping the second row's favourite opens the login-required dialog, and the
        // local favourites stay empty.
        page(root).getChildAt(1).findViewById(R.id.favorite).performClick();
        await(() -> ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(root.getContext().getString(R.string.login_required_title), title.getText().toString()); // the prompt to sign up
        assertTrue(DaggerAppComponent.get().offerRepository.get().getFavorites().blockingFirst().isEmpty());

        DaggerAppComponent.get().userDataRepository.get().registerUser(new UserData(null, "Erika", "Muster", new Date(0), "4714", null, null)).blockingAwait();
        navigator.showRaffleInfo();
        shadowOf(Looper.getMainLooper()).idle();
        // After showRaffleInfo the container's recycler shows the empty-favourites text.
        await(() -> column((RecyclerView) root.findViewById(R.id.recycler), R.id.text).contains(root.getContext().getString(R.string.menu_main_favorites_empty_list)));
        navigator.showOffersFor(null);
        await(() -> page(root) != null && page(root).getChildCount() == 4);
        page(root).getChildAt(1).findViewById(R.id.favorite).performClick();
        // await polls the backend until offer 3, the second row's offer, is among its favourites.
        await(() -> BackendServer.favourites().contains(3L)); // the sync it asked for took it to the stand-in
        navigator.showRaffleInfo();
        shadowOf(Looper.getMainLooper()).idle();
        // The favourite now appears in the recycler that showRaffleInfo brings up.
        await(() -> column((RecyclerView) root.findViewById(R.id.recycler), R.id.description).contains("Gutschein: ein Stück Kuchen gratis"));
    }
}
