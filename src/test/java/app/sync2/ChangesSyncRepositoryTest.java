/*
 * Drives the app's change-based sync against a local test backend and checks the Room database
 * afterwards. The tests cover a first full sync, an incremental sync after last_sync is moved
 * back, the upload of a queued favourite, the rollback of a failed batch, and the image
 * prefetching that follows a sync. Both backend properties are set once, before the app component
 * is built. setUp takes the database and the sync repository from that component, and each test
 * runs sync() to completion before reading tables through the raw open helper.
 */
package app.sync2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import android.net.Uri;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.consent.nav.DaggerAppComponent;
import app.consent.nav.UiUtils;
import backend.BackendServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import de.miritra.picapica.persistence.AppDatabase;
import de.miritra.picapica.sync.PreloadUnimportantImagesWorker;
import de.miritra.picapica.user.UserData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The sync engine of the app end to end: the backend stand-in, Retrofit, the uploaders and the Room database. */
@RunWith(RobolectricTestRunner.class)
public class ChangesSyncRepositoryTest {
    /**
     * Table names paired by index with the expected counts in firstSyncFillsEveryTable; the two
     * arrays must keep the same order and length.
     */
    private static final String[] TABLES = {"category", "company", "company_location", "offer", "offer_order", "raffle",
            "slider_item", "slider_item_order", "webview_content", "app_versions"};
    private AppDatabase db;
    private ChangesSyncRepository repository;

    @BeforeClass
    public static void startBackend() throws Exception {
        String url = BackendServer.start(0);
        System.setProperty("backend.url", url);
        // Images are served by the same server, so image requests go to the same place as the data
        // calls.
        System.setProperty("backend.images.url", url);
    }

    @Before
    public void setUp() {
        db = DaggerAppComponent.get().database.get();
        repository = DaggerAppComponent.get().syncRepository.get();
    }

    /**
     * Returns column 0 of the first row, which suits COUNT(*) queries because they always yield
     * exactly one row.
     */
    private long count(String sql) {
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query(sql)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private String offerDescription(long id) {
        try (Cursor cursor = db.getOpenHelper().getReadableDatabase().query("SELECT description FROM offer WHERE id = ?", new Object[] {id})) {
            // Gives null when no offer has this id, which the deletion check below relies on.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void firstSyncFillsEveryTable() {
        repository.sync().blockingSubscribe();

        // Expected rows per table in TABLES order; for example, 5 offers and 1 app_versions row.
        long[] expected = {3, 3, 3, 5, 5, 2, 3, 3, 2, 1};
        for (int i = 0; i < TABLES.length; i++) {
            assertEquals(TABLES[i], expected[i], count("SELECT COUNT(*) FROM " + TABLES[i]));
        }
        // A successful sync turns the never-synced flag to false.
        assertEquals(Boolean.FALSE, repository.observeNeverSynced().blockingFirst());
        assertEquals("VEREIN2024", DaggerAppComponent.get().sponsoringRepository.get().getSponsoring().blockingGet().getCode());
    }

    @Test
    public void laterSyncAppliesOnlyWhatChangedSince() {
        repository.sync().blockingSubscribe();
        // As if the last sync had been in January 2024: since then the stand-in changed offers 3 and 4 and deleted offer 6.
        db.getOpenHelper().getWritableDatabase().execSQL("UPDATE offer SET description = 'lokal' WHERE id IN (1, 3)");
        // Copies offer 1 as offer 6, so that a deletion reported by the server has a row to remove
        // and the count falls back to 5.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO offer (id, company_id, image, description, profitType, category_id, coupon, onlineOfferSaving, onlineOfferWebview)"
                + " SELECT 6, company_id, image, description, profitType, category_id, coupon, onlineOfferSaving, onlineOfferWebview FROM offer WHERE id = 1");
        // Moves the stored last_sync value back so that the next sync asks only for changes after
        // it; commit writes it before the sync reads it.
        DaggerAppComponent.get().sharedPreferences.get().edit().putLong("last_sync", 1705000000L).commit();

        repository.sync().blockingSubscribe();

        assertEquals("lokal", offerDescription(1));
        assertEquals("Gutschein: ein Stück Kuchen gratis", offerDescription(3));
        assertNull(offerDescription(6));
        assertEquals(5, count("SELECT COUNT(*) FROM offer"));
    }

    @Test
    public void pendingFavouriteIsUploadedBeforeTheFetch() throws Exception {
        // Registers a user first, and then queues an add-favourite change for offer 3 directly in
        // change_favorite.
        DaggerAppComponent.get().userDataRepository.get().registerUser(new UserData(null, "Erika", "Muster", new Date(0), "4715", null, null)).blockingAwait();
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO change_favorite (offer_id, `add`) VALUES (3, 1)"); // as setFavorite records it

        repository.sync().blockingSubscribe();

        // An empty queue shows that the change was uploaded and then removed.
        assertEquals(0, count("SELECT COUNT(*) FROM change_favorite"));
        assertEquals(1, count("SELECT COUNT(*) FROM favorite WHERE offer_id = 3")); // only the server's answer brings it
    }

    @Test
    public void failedBatchLeavesTheDatabaseAndTheNextSyncWorks() {
        // The trigger aborts every insert into webview_content, so part of the sync's write fails
        // even though offers themselves are not blocked.
        db.getOpenHelper().getWritableDatabase().execSQL("CREATE TRIGGER refuse BEFORE INSERT ON webview_content BEGIN SELECT RAISE(ABORT, 'refused'); END");

        // test().awaitDone waits at most 30 seconds for the error instead of blocking without end.
        repository.sync().test().awaitDone(30, TimeUnit.SECONDS).assertError(RuntimeException.class);
        // No offers are kept, so the failed write was undone as a whole, and the never-synced flag
        // stays true.
        assertEquals(0, count("SELECT COUNT(*) FROM offer"));
        assertEquals(Boolean.TRUE, repository.observeNeverSynced().blockingFirst());

        // With the trigger gone, the same repository syncs fully, which shows the failure left
        // nothing that blocks a retry.
        db.getOpenHelper().getWritableDatabase().execSQL("DROP TRIGGER refuse");
        repository.sync().blockingSubscribe();
        assertEquals(5, count("SELECT COUNT(*) FROM offer"));
    }

    @Test
    public void preloadWorkerPrefetchesTheSliderOfferAndRaffleImages() throws Exception {
        repository.sync().blockingSubscribe();
        Context context = RuntimeEnvironment.getApplication();
        // The list is synchronized because the image pipeline calls the listener on its own
        // threads while the test thread reads the list.
        List<String> requested = Collections.synchronizedList(new ArrayList<>());
        RequestListener listener = new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                requested.add(request.getSourceUri().toString());
            }
        };
        // Buffer memory chunks keep downloads in Java memory; the listener records the URI of
        // every request.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setRequestListeners(Collections.singleton(listener))
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        // The worker parameters are built by hand with empty input, no tags, run attempt 0 and a
        // single-thread executor, because the worker is started directly rather than through
        // WorkManager.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);

        Future<ListenableWorker.Result> work = new PreloadUnimportantImagesWorker(context, parameters, db.getSliderDao(), db.getOfferDao(),
                db.getRaffleDao(), db.getSavingRepository()).startWork();
        // Polls up to 600 times at 50 ms, about 30 seconds, idling the main looper each round so
        // that posted callbacks can run until the future is done.
        for (int i = 0; i < 600 && !work.isDone(); i++) {
            ShadowLooper.idleMainLooper(); // runs what is posted to the main thread while waiting
            Thread.sleep(50);
        }
        // The one-second timeout makes the test fail instead of hang if the work never finished.
        ListenableWorker.Result result = work.get(1, TimeUnit.SECONDS);

        assertEquals(ListenableWorker.Result.success(), result);
        // The ten names line up with the first sync's 3 slider items, 5 offers and 2 raffles.
        String[] images = {"slider-kaffee.png", "slider-gewinnspiel.png", "slider-strom.png", "kaffee.png", "bad.png", "kuchen.png",
                "buch.png", "sauna.png", "gewinnspiel.png", "winter.png"};
        // Matching the size, with every name contained, leaves no room for other images unless one
        // name was requested twice.
        assertEquals(images.length, requested.size());
        for (String image : images) {
            String url = UiUtils.buildImageUrl(image, context);
            assertTrue(url, requested.contains(url));
            assertTrue(url, Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(url), ImageRequest.CacheChoice.DEFAULT));
        }
        // Company logos do not belong to this preload, so a logo must stay out of the default disk
        // cache.
        assertFalse(Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(UiUtils.buildImageUrl("cafe-logo.png", context)), ImageRequest.CacheChoice.DEFAULT));
    }

    @Test
    public void prefetchListenerPutsEachLogoIntoTheSmallCacheThenPreloadsTheRest() throws Exception {
        repository.sync().blockingSubscribe();
        Context context = RuntimeEnvironment.getApplication();
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        int[] preloads = {0};
        // This navigator only counts preloadImages calls, so the listener's hand-off after the
        // logos can be seen.
        app.consent.nav.MainNavigator navigator = new app.consent.nav.MainNavigator(null, new app.di.EventBus(), context) {
            @Override
            public void preloadImages() {
                preloads[0]++;
            }
        };
        // get() waits until onSyncCompleted has returned on the executor's thread.
        Executors.newSingleThreadExecutor().submit(new ImagePrefetchSyncListener(context, db.getCompanyDao(), navigator)::onSyncCompleted).get(); // off the main thread, as a sync tells it
        // Waits up to about 30 seconds, idling the main looper, for the navigator's preload to be
        // called.
        for (int i = 0; i < 600 && preloads[0] == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, preloads[0]);
        // All three company logos must be in the SMALL disk cache.
        for (String logo : new String[] {"cafe-logo.png", "bad-logo.png", "buch-logo.png"}) {
            Uri uri = Uri.parse(UiUtils.buildImageUrl(logo, context));
            assertTrue(logo, Fresco.getImagePipeline().isInDiskCacheSync(uri, ImageRequest.CacheChoice.SMALL));
        }
    }
}
