/*
 * Tests the Room database on Robolectric's SQLite, opened through DatabaseProvider with a plain
 * Application so no app component starts. open keeps the database in a field so close can close it
 * after the test. bg runs blocking DAO calls on a single-thread executor, while observing queries
 * are read with blockingFirst on the test thread. Each test writes rows through the DAOs, checks
 * the queries, then deletes and checks which dependent rows went with them. The last test writes a
 * version-1 file by hand and checks that opening it brings it to version 4 with its data kept.
 */
package de.miritra.picapica.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.consent.nav.DatabaseProvider;
import app.category.CategoryRecord;
import app.favorite.sync.FavoriteChange;
import app.saving.CreatedSaving;
import app.saving.SavingUpdate;
import com.google.gson.Gson;
import de.miritra.picapica.landing.slideritem.SliderItem;
import de.miritra.picapica.landing.slideritem.SliderItemOrder;
import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.OfferDao;
import de.miritra.picapica.offer.OfferOrder;
import de.miritra.picapica.offer.RedeemedCoupon;
import de.miritra.picapica.offer.category.Category;
import de.miritra.picapica.offer.company.Company;
import de.miritra.picapica.offer.company.CompanyLocation;
import de.miritra.picapica.offer.favorite.Favorite;
import de.miritra.picapica.raffle.Raffle;
import de.miritra.picapica.saving.Saving;
import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.picapica.webview.WebviewContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Room database on real SQLite, opened by AppModule.buildDatabase (through DatabaseProvider). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class AppDatabaseTest {

    /**
     * One day in milliseconds, used to put the test rows' dates a day before or after now.
     */
    private static final long DAY = 86_400_000L;
    private final ExecutorService io = Executors.newSingleThreadExecutor(); // Room refuses the main thread
    /**
     * A single reference time per test, so rows written with it and queries asked with it agree on
     * what counts as valid.
     */
    private final Date now = new Date();
    private AppDatabase db;

    /**
     * DatabaseProvider takes the application context, so each test opens the database file that
     * the migration test also writes under "picapica".
     */
    private AppDatabase open() {
        db = DatabaseProvider.provideDatabase(RuntimeEnvironment.getApplication());
        return db;
    }

    /**
     * get() blocks until the work has run on the io thread and rethrows a failure as
     * ExecutionException, which fails the test.
     */
    private <T> T bg(Callable<T> work) throws Exception {
        return io.submit(work).get();
    }

    @After
    public void close() {
        // db is null when a test failed before open, so close only closes a database that was
        // opened.
        if (db != null) db.close();
        io.shutdown();
    }

    private Offer offer(long id, String description, boolean coupon) {
        // The first date lies a day before now and the other two a day after, so the offer counts
        // as valid at now; coupon sets whether it is a coupon.
        return new Offer(id, 10, "o" + id + ".png", description, Offer.ProfitType.AMOUNT, 5, null, "tag", 1, coupon,
                new Date(now.getTime() - DAY), new Date(now.getTime() + DAY), new Date(now.getTime() + DAY), null, null, null, false, false);
    }

    @Test
    public void offerFamilySyncsQueriesAndDeletesWithCascades() throws Exception {
        AppDatabase db = open();
        OfferDao offers = db.getOfferDao();
        bg(() -> {
            db.getCategoryDao().upsert(Collections.singletonList(new Category(1, "Essen")));
            db.getCompanyDao().upsert(Collections.singletonList(new Company(10, "Pizzeria", "logo.png", null)));
            // Gson builds the location from lenient JSON, setting only the id, company, city and
            // coordinates given here.
            db.getCompanyLocationDao().upsert(Collections.singletonList(new Gson().fromJson(
                    "{id:100,companyId:10,city:'Berlin',latitude:52.5,longitude:13.4}", CompanyLocation.class)));
            offers.upsert(Arrays.asList(offer(1000, "Pizza", false), offer(1001, "Pasta", true)));
            // Upserting an id that is already stored updates the row, so offer 1000's description
            // becomes "Pizza gross".
            offers.upsert(Collections.singletonList(offer(1000, "Pizza gross", false))); // stored row: update
            // Order rows are built from the id list, 1001 first and then 1000.
            db.getOfferOrderDao().upsert(OfferOrder.toOfferOrders(Arrays.asList(1001L, 1000L)));
            db.getRedeemedCouponDao().upsert(Collections.singletonList(new RedeemedCoupon(1001)));
            db.getFavoriteDao().upsert(Collections.singletonList(new Favorite(1000)));
            db.getFavoriteChangeDao().insert(new FavoriteChange(1000, true));
            // The lambda has to return a value for Callable, and insertCreated's result serves; it
            // queues a created saving for offer 1000.
            return db.getSavingDao().insertCreated(new CreatedSaving(offer(1000, "", false), now, false));
        });
        Offer stored = bg(() -> offers.findOffer(1000).blockingGet());
        assertEquals("Pizza gross", stored.getDescription());
        assertEquals(Offer.ProfitType.AMOUNT, stored.getProfitType());
        List<CategoryRecord> all = offers.observeAllOffers(now).blockingFirst();
        assertEquals(2, all.size());
        assertEquals("Essen", all.get(0).getName());
        // Only offer 1001 was stored as a coupon, so it is the first and only coupon valid at now.
        assertEquals(1001, offers.observeCouponsValidAt(now).blockingFirst().get(0).getId());
        assertEquals(1000, offers.observeNewOffersSince(now).blockingFirst().get(0).getId()); // joins favorite
        // Both offers are active at now, so the count is 2.
        assertEquals(Integer.valueOf(2), offers.observeActiveOffers(now).blockingFirst());
        // The location query joins the company, so it carries company 10's name.
        assertEquals("Pizzeria", db.getCompanyLocationDao().observeLocations().blockingFirst().get(0).getCompanyName());
        assertEquals(Collections.singletonList("logo.png"), bg(() -> db.getCompanyDao().getLogos()));
        assertEquals(1, (int) bg(() -> db.getSavingDao().getAllCreated().blockingGet().size()));

        bg(() -> {
            // Order and redeemed-coupon rows are cleared before offer 1000 is deleted.
            db.getOfferOrderDao().clear();
            db.getRedeemedCouponDao().clear();
            offers.deleteByIds(Collections.singletonList(1000L));
            return null;
        });
        // After the delete, the favorite, favorite change and created saving of offer 1000 are
        // gone too, as the following checks show.
        assertTrue(bg(() -> offers.findOffer(1000).isEmpty().blockingGet()));
        assertEquals(0, (int) bg(() -> db.getFavoriteDao().countByOfferId(1000)));
        assertNull(bg(() -> db.getFavoriteChangeDao().getByOfferId(1000)));
        assertEquals(0, (int) bg(() -> db.getSavingDao().getAllCreated().blockingGet().size()));

        bg(() -> {
            // Offers go first, then locations, then companies, then the category.
            offers.clear();
            db.getCompanyLocationDao().deleteByIds(Collections.singletonList(100L));
            db.getCompanyDao().clear();
            db.getCategoryDao().deleteByIds(Collections.singletonList(1L));
            return null;
        });
        assertTrue(offers.observeAllOffers(now).blockingFirst().isEmpty());
        assertTrue(bg(() -> db.getCategoryDao().findById(1).isEmpty().blockingGet()));
        assertTrue(bg(() -> db.getCompanyDao().getLogos()).isEmpty());
    }

    @Test
    public void savingsFavoritesAndPendingQueue() throws Exception {
        AppDatabase db = open();
        Saving saving = new Saving(5, now, 20, "Pizzeria", "logo.png", "o.png", Offer.ProfitType.AMOUNT, null);
        bg(() -> {
            db.getSavingRepository().upsert(Collections.singletonList(saving));
            // A second upsert with saving id 5 replaces the first, so the stored amount is 30, not
            // 20.
            db.getSavingRepository().upsert(Collections.singletonList(
                    new Saving(5, now, 30, "Pizzeria", "logo.png", "o.png", Offer.ProfitType.AMOUNT, null)));
            // The update for saving 5 lives in its own table with amount 40, apart from the
            // saving's own amount.
            db.getSavingDao().insertUpdate(new SavingUpdate(5, 40));
            db.getSavingRepository().upsert(Collections.singletonList(
                    new Saving(6, now, 10, "Eis", "eis.png", "e.png", Offer.ProfitType.PERCENT, 5)));
            return null;
        });
        assertEquals(Integer.valueOf(30), bg(() -> db.getSavingRepository().getSaving(5)).getAmount());
        assertEquals(2, ((List<?>) db.getSavingRepository().getSavingsSince(new Date(0)).blockingFirst()).size());
        // Images come back in insertion order of the savings, 5 then 6.
        assertEquals(Arrays.asList("o.png", "e.png"), bg(() -> db.getSavingRepository().getImages()));
        assertEquals(Arrays.asList("logo.png", "eis.png"), bg(() -> db.getSavingRepository().getSmallImages()));
        assertEquals(Integer.valueOf(40), bg(() -> db.getSavingDao().getUpdate(5)).getAmount());

        bg(() -> {
            // Deleting saving 5 also removes its update row, and saving 6 remains.
            db.getSavingRepository().deleteByIds(Collections.singletonList(5L)); // update_saving first
            return null;
        });
        assertNull(bg(() -> db.getSavingRepository().getSaving(5)));
        assertNull(bg(() -> db.getSavingDao().getUpdate(5)));
        assertEquals(1, ((List<?>) db.getSavingRepository().getSavingsSince(new Date(0)).blockingFirst()).size());
        // clearAllTables empties every table, so no saving image is left.
        bg(() -> { db.clearAllTables(); return null; });
        assertTrue(bg(() -> db.getSavingRepository().getImages()).isEmpty());
    }

    @Test
    public void sliderRaffleWebviewAndVersions() throws Exception {
        AppDatabase db = open();
        bg(() -> {
            db.getRaffleDao().upsert(Collections.singletonList(new Raffle(3, "Los", "Sub", null, "r.png", new Date(now.getTime() - DAY), new Date(now.getTime() + DAY), null)));
            // Same raffle id 3 again: the upsert replaces the title, so the latest raffle is
            // "Gewinnspiel".
            db.getRaffleDao().upsert(Collections.singletonList(new Raffle(3, "Gewinnspiel", "Sub", null, "r.png", new Date(now.getTime() - DAY), new Date(now.getTime() + DAY), null)));
            // Content 8 is the one the menu query returns and content 9 the one the dashboard
            // query returns.
            db.getWebviewContentDao().upsert(Arrays.asList(
                    new WebviewContent(8, null, null, null, "Hilfe", "https://h", "i", true, false, false, "NONE", 2),
                    new WebviewContent(9, null, null, null, "Start", "https://s", "i", false, true, false, "NONE", 1)));
            db.getSliderDao().upsert(Collections.singletonList(new SliderItem(4, "s.png", null, 3L, null)));
            db.getSliderOrderDao().upsert(Collections.singletonList(new SliderItemOrder(4, 0)));
            // Two version rows are stored, and observe returns both.
            db.getTrackingDao().upsert(Arrays.asList(new AppVersion("3.1"), new AppVersion("3.2")));
            return null;
        });
        assertEquals("Gewinnspiel", ((List<Raffle>) db.getRaffleDao().observeLatestRaffle(now).blockingFirst()).get(0).getTitle());
        assertEquals(Collections.singletonList("r.png"), bg(() -> db.getRaffleDao().getImages()));
        assertEquals(9, db.getWebviewContentDao().getDashboardContent().blockingFirst().get(0).getId());
        assertEquals(8, db.getWebviewContentDao().getMenuContent().blockingFirst().get(0).getId());
        assertEquals("Start", db.getWebviewContentDao().getContentById(9).blockingFirst().getTitle());
        assertEquals(4, db.getSliderDao().getActiveItems(now).blockingFirst().get(0).getId());
        assertEquals(2, db.getTrackingDao().observe().blockingFirst().size());

        bg(() -> {
            db.getSliderOrderDao().clear();
            // Slider order rows are cleared before the slider item is deleted.
            db.getSliderDao().deleteByIds(Collections.singletonList(4L));
            db.getRaffleDao().deleteByIds(Collections.singletonList(3L));
            // Deleting content 9 empties the dashboard list, while content 8 keeps the menu list
            // at one entry.
            db.getWebviewContentDao().deleteByIds(Collections.singletonList(9L));
            db.getTrackingDao().clear();
            return null;
        });
        assertTrue(bg(() -> db.getSliderDao().getImages()).isEmpty());
        assertTrue(bg(() -> db.getRaffleDao().getImages()).isEmpty());
        assertTrue(db.getWebviewContentDao().getDashboardContent().blockingFirst().isEmpty());
        assertEquals(1, db.getWebviewContentDao().getMenuContent().blockingFirst().size());
        assertTrue(db.getTrackingDao().observe().blockingFirst().isEmpty());
    }

    @Test
    public void versionOneFileOpensThroughTheThreeSteps() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The databases directory may not exist yet in a fresh Robolectric environment, and SQLite
        // cannot create the file without it.
        context.getDatabasePath("picapica").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("picapica"), null);
        // Version 1 of the file holds only the category table, with one row that must survive the
        // upgrade.
        old.execSQL("CREATE TABLE `category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        old.execSQL("INSERT INTO category (id, name) VALUES (1, 'Essen')");
        // Setting the version to 1 makes Room run its migrations on open rather than create the
        // schema anew.
        old.setVersion(1);
        old.close();

        AppDatabase db = open();
        assertEquals("Essen", bg(() -> db.getCategoryDao().findById(1).blockingGet()).getName()); // validation passed
        // Opening takes the file from version 1 to version 4.
        assertEquals(4, bg(() -> db.getOpenHelper().getReadableDatabase().getVersion()).intValue());
        // The tracking table the upgrade adds is there and empty.
        assertTrue(db.getTrackingDao().observe().blockingFirst().isEmpty());
    }
}
