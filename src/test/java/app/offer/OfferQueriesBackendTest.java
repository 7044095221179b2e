/*
 * Runs the app's offer filter and sort queries over data that a real sync loaded from the local
 * test backend. Before each test the sync repository fills the database, and then the database and
 * the offer repository are taken from the same app component. tabs() turns the map that
 * filterOffers emits into category name to offer ids, in order. all() picks the tab named "",
 * which is the tab of all offers.
 */
package app.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.category.CategoryItem;
import app.consent.nav.DaggerAppComponent;
import backend.BackendServer;
import de.miritra.picapica.persistence.AppDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The offer queries over the data of a sync from the backend stand-in: each filter and sort. */
@RunWith(RobolectricTestRunner.class)
public class OfferQueriesBackendTest {
    private AppDatabase db;
    private OfferRepositoryImpl offers;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Set once before any test, so that the sync in setUp fetches from this server.
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @Before
    public void setUp() {
        // blockingSubscribe waits for the sync to finish, so the queries below see the synced
        // rows.
        DaggerAppComponent.get().syncRepository.get().sync().blockingSubscribe();
        db = DaggerAppComponent.get().database.get();
        offers = DaggerAppComponent.get().offerRepository.get();
    }

    private static List<Long> ids(List<OfferListItem> items) {
        List<Long> ids = new ArrayList<>();
        items.forEach(item -> ids.add(item.getId()));
        return ids;
    }

    /** Tab name ("" for the tab of all offers) to the ids of its offers. */
    private Map<String, List<Long>> tabs(String filter, String sort) {
        // A LinkedHashMap keeps the tabs in the order in which the repository's map returns them,
        // so the ids stay in query order.
        Map<String, List<Long>> tabs = new LinkedHashMap<>();
        // Only the first emission of the filter stream is read.
        for (Map.Entry<CategoryItem, List<OfferListItem>> tab : offers.filterOffers(filter, sort).blockingFirst().entrySet()) {
            tabs.put(tab.getKey().getName(), ids(tab.getValue()));
        }
        return tabs;
    }

    private List<Long> all(String filter, String sort) {
        // A missing all-offers tab gives an empty list, so the assertion fails on its content
        // rather than on null.
        return tabs(filter, sort).getOrDefault("", Collections.emptyList());
    }

    @Test
    public void eachFilterAndSortGivesItsRows() {
        // Moves offer 2's end 30 days ahead of now: 30L*24*3600*1000 = 2,592,000,000 ms, which
        // would overflow an int without the L. The endingsoon check below expects offer 2 to
        // match.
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
        // With the coupon filter and the new sort, exactly two tabs come back: the one named ""
        // and one category.
        assertTrue(tabs("coupon", "new").keySet().containsAll(Arrays.asList("", "Essen & Trinken")));
        assertEquals(2, tabs("coupon", "new").size());
    }
}
