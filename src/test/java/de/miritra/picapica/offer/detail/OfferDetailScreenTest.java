/*
 * Robolectric tests that drive the real app's offer detail, offer finder and coupon redemption
 * screens against a local BackendServer, whose URL goes into the backend.url system property once
 * for the class. Before each test the app component's sync repository copies the backend's data
 * into the database. Each test then starts activities through start, which records their
 * controllers so finish can pause, stop and destroy them afterwards. AppStart.settle runs pending
 * work, and AppStart.nextStarted hands out the intents the app started, which is how the tests
 * follow navigation. ready waits until the detail fragment's coin sound reports loaded, and until
 * keeps settling while background work produces a value.
 */
package de.miritra.picapica.offer.detail;

import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.consent.nav.DaggerAppComponent;
import app.menu.MenuItem2;
import backend.BackendServer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import de.miritra.picapica.AppStart;
import de.miritra.picapica.R;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.offer.all.OfferPagerAdapter;
import de.miritra.picapica.offer.detail.online.OfferOnlineActivity;
import de.miritra.picapica.offer.finder.OfferFinderFragment;
import de.miritra.picapica.user.UserData;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;
import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tutorial.TutorialStep;

/**
 * The offer detail and the offer finder of the real app (MainApplication's component) after a sync
 * from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferDetailScreenTest {

    /**
     * Runs once before any test, so the server is up and its URL is in the property before the
     * first sync or screen in this class needs it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        System.setProperty("backend.url", BackendServer.start(0));
    }

    /**
     * Controllers of every activity started through start, in start order; the redeem test reads
     * the last entry to reach the controller of the screen it just opened.
     */
    private final java.util.List<ActivityController<?>> started = new java.util.ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume, so the returned controller
     * holds a visible, resumed screen; recording it is what lets finish tear it down after the
     * test.
     */
    private <A extends android.app.Activity> ActivityController<A> start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller;
    }

    @After
    public void finish() {
        // Teardown goes in start order, and only covers activities built through start, not
        // intents merely taken from nextStarted.
        for (ActivityController<?> controller : started) { // the navigator lets go of them
            controller.pause().stop().destroy();
        }
    }

    /**
     * blockingSubscribe holds the test until the sync has finished, so the offers, companies and
     * locations are in the database before any screen opens or any SQL below runs against it.
     */
    @Before
    public void sync() {
        DaggerAppComponent.get().syncRepository.get().sync().blockingSubscribe();
    }

    /**
     * Looks only at the activity's top-level fragments and returns the first one of the given
     * type, or null when none is attached, so a missing sheet or detail fragment surfaces as a
     * NullPointerException in the caller.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void detailShowsTheOfferAndSeveralAddressesOpenTheSheetKeptOnRecreation() throws Exception {
        // a second address of the café (company 1)
        DaggerAppComponent.get().database.get().getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO company_location (id, company_id, street, postalCode, city, telephone, latitude, longitude) VALUES (9, 1, 'Bahnhofstr. 2', '12345', 'Musterstadt', '0123 11111', 50.1, 8.6)");
        // createArguments(1, false, null) asks for offer 1, whose company 1 now has the synced
        // address plus the inserted one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtras(OfferDetailActivity.createArguments(1, false, null));
        ActivityController<OfferDetailActivity> controller = start(OfferDetailActivity.class, intent);
        settle();
        OfferDetailActivity activity = controller.get();
        assertEquals("Café am Markt", activity.getTitle().toString());
        TextView description = activity.findViewById(R.id.card_front).findViewById(R.id.description);
        assertTrue(description.getText().toString().contains("10 % auf alle Heißgetränke"));
        Button location = activity.findViewById(R.id.card_front).findViewById(R.id.companyLocation);
        // With two addresses the location button shows the multiple_locations text instead of one
        // street.
        assertEquals(activity.getString(R.string.multiple_locations), location.getText().toString());

        // With several addresses, a click on the phone row opens the bottom sheet to choose one
        // instead of dialing; the sheet then lists both addresses.
        activity.findViewById(R.id.card_front).findViewById(R.id.phoneLayout).performClick();
        settle();
        assertEquals(2, ((ListView) find(activity, OfferDetailBottomSheet.class).getView().findViewById(R.id.company_location_list_view)).getCount());

        // With the statics empty, the two rows after recreation can only come from the sheet's own
        // saved state.
        OfferDetailBottomSheet.items = null; // restored in a new process: no sheet set these yet
        OfferDetailBottomSheet.action = null;
        // recreate destroys the activity and builds it again from its saved instance state, as
        // after a rotation.
        controller.recreate();
        settle();
        OfferDetailBottomSheet sheet = find(controller.get(), OfferDetailBottomSheet.class);
        assertEquals(2, ((ListView) sheet.getView().findViewById(R.id.company_location_list_view)).getCount());
        assertEquals("Café am Markt", controller.get().getTitle().toString()); // its own offer again
        ListView restored = sheet.getView().findViewById(R.id.company_location_list_view);
        // A tap on the first restored row must still dial, which shows the restored sheet keeps
        // its click action too.
        restored.performItemClick(restored.getChildAt(0), 0, 0);
        settle();
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
    }

    @Test
    public void finderPutsOneMarkerPerLocationAndItsInfoWindowOpensTheOffer() throws Exception {
        // The drawer item in the extras makes the main screen show the offer finder in its content
        // container.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtras(MainActivity.bundleForDrawerItem(MenuItem2.OFFER_FINDER));
        MainActivity main = start(MainActivity.class, intent).get();
        settle();
        OfferFinderFragment finder = (OfferFinderFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
        // A one-element array lets the lambda hand the map out; the callback only runs during the
        // following settle.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) finder.getView().findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        settle();
        // One marker per location from the synced data, three in all.
        assertEquals(3, map[0].getMarkers().size());

        Marker bookshop = null;
        for (Marker marker : map[0].getMarkers()) {
            // Picks the marker whose title is "3", the one the next assertion expects to show
            // Buchladen Seitenweise.
            if (marker.getTitle().equals("3")) {
                bookshop = marker;
            }
        }
        // Clicking the marker opens its info window, which fills getInfoWindowView for the name
        // check.
        map[0].clickMarker(bookshop);
        assertEquals("Buchladen Seitenweise", ((TextView) bookshop.getInfoWindowView().findViewById(R.id.companyName)).getText().toString());
        map[0].clickInfoWindow(bookshop);
        settle();
        Intent opened = nextStarted();
        assertEquals(OfferDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent must carry the bookshop's offer id, 4, under the "id" extra that
        // OfferDetailActivity reads.
        assertEquals(4L, opened.getLongExtra("id", 0));
    }

    private OfferDetailActivity open(long offerId) throws Exception {
        // Same arguments as the first test: the offer id, false and no third value.
        return open(new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class).putExtras(OfferDetailActivity.createArguments(offerId, false, null)));
    }

    private OfferDetailActivity open(Intent intent) throws Exception {
        // Starts through start, so the activity is torn down after the test, then waits until it
        // is ready.
        return ready(start(OfferDetailActivity.class, intent).get());
    }

    private static OfferDetailActivity ready(OfferDetailActivity activity) throws Exception {
        settle();
        // the coin sound has loaded: the screen is ready
        java.lang.reflect.Field pool = OfferDetailFragment.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        // The shadow reports R.raw.coin as loaded successfully, which the real pool never does
        // under Robolectric; the settle after it lets the screen react.
        shadowOf((SoundPool) pool.get(find(activity, OfferDetailFragment.class))).notifyResourceLoaded(R.raw.coin, true);
        settle();
        return activity;
    }

    /** A card holder registered at the stand-in, stored as the registration stores it. */
    private static void registerCardHolder() {
        // The backend creates the contract partner and returns its token; the nanoTime suffix
        // gives each call a different hash value, so registrations from several tests differ.
        String token = DaggerAppComponent.get().userDataRestService.get().createContractPartner(
                new de.miritra.picapica.user.ContractPartner("Max", "Muster", "1980-01-01", "hash" + System.nanoTime(), null, "android", true)).blockingGet().token;
        // With the token and the user data under these keys the app counts as registered, and the
        // card back shows the stored first and last name, "Max Muster".
        DaggerAppComponent.get().secureStore.get().getString("token").set(app.consent.nav.OptionalValue.of(token));
        DaggerAppComponent.get().secureStore.get().getObject("user_data", UserData.class)
                .set(app.consent.nav.OptionalValue.of(new UserData("Herr", "Max", "Muster", new Date(0), "4711", null, null)));
    }

    /** Runs the app until the value is there, while its background work goes on. */
    private static <T> T until(java.util.function.Supplier<T> value) {
        // Reads once, then settles and reads again at most 20 times; if the value is still null
        // after that, null is returned and the caller's next step fails.
        T found = value.get();
        for (int i = 0; i < 20 && found == null; i++) {
            AppStart.settle();
            found = value.get();
        }
        return found;
    }

    private static int pendingSavings() {
        // Rows in create_saving are savings created on the device and still waiting for the sync
        // to send them.
        android.database.Cursor pending = DaggerAppComponent.get().database.get().getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM create_saving");
        // A COUNT(*) query always returns one row; moveToFirst positions the cursor on it before
        // getInt.
        pending.moveToFirst();
        return pending.getInt(0);
    }

    @Test
    public void redeemingACouponAsARegisteredUserFlipsToTheCardBackAndLeavesAPendingSaving() throws Exception {
        registerCardHolder();
        // Offer 3 must be a coupon, since redeeming it asks the coupon question below.
        open(3); // the cake coupon
        // open only returns the activity, so the controller is taken from the last entry in
        // started.
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.recreate(); // turned first: the screen keeps its offer
        // The recreated screen has a new fragment with a new sound pool, so it has to be made
        // ready again before the click.
        OfferDetailActivity activity = ready((OfferDetailActivity) screen.get());
        activity.findViewById(R.id.card_front).findViewById(R.id.redeem).performClick();
        settle();
        java.util.ArrayList<View> question = new java.util.ArrayList<>();
        // Collects every view in the latest dialog that shows this question, to check that it is
        // the coupon confirmation and on screen.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(question, "Möchtest du den Gutschein jetzt einlösen?", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!question.isEmpty() && question.get(0).isShown());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // confirm the coupon
        screen.pause(); // left and back while the coupon is stored
        settle();
        screen.resume();
        settle();
        settle(); // the countdown's first tick comes after a second
        // The card back is read from the activity reference taken before pause and resume; it
        // still refers to the live screen because no recreate happened in between.
        View back = activity.findViewById(R.id.card_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals("Max Muster", ((TextView) back.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) back.findViewById(R.id.timer)).getText().toString().startsWith("14:")); // the 15-minute countdown runs
        // Exactly one saving is queued locally for the coupon just confirmed.
        assertEquals(1, pendingSavings());
    }

    @Test
    public void deletingTheSavingOfAnOnlineOfferOnReturnLeavesNothingForTheSync() throws Exception {
        registerCardHolder();
        // toMain(TutorialStep.OFFERS) starts the main screen past the tutorial, and the drawer
        // item opens the all-offers pager.
        MainActivity main = start(MainActivity.class, AppStart.toMain(TutorialStep.OFFERS).putExtras(MainActivity.bundleForDrawerItem(MenuItem2.ALL_OFFERS))).get();
        // Waits until the pager's current page has its RecyclerView with at least one bound row,
        // since rows appear only after background loading.
        RecyclerView offers = until(() -> {
            RecyclerView list = ((OfferPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getCurrentRecyclerView();
            return list != null && list.getChildCount() > 0 ? list : null;
        });
        // Drains the intents queued during start, so the next nextStarted is the one the row click
        // starts.
        while (AppStart.nextStarted() != null) {
            // what the start itself opened
        }
        assertEquals("Buchladen Seitenweise", ((TextView) offers.getChildAt(0).findViewById(R.id.companyName)).getText().toString());
        // Clicking the first row starts the detail activity through an intent, which is then taken
        // and started by hand.
        offers.getChildAt(0).performClick(); // the book shop's online offer
        OfferDetailActivity detail = open(until(AppStart::nextStarted));
        until(() -> "Buchladen Seitenweise".equals(detail.getTitle().toString()) ? detail : null); // the offer is shown
        detail.findViewById(R.id.card_front).findViewById(R.id.redeem).performClick();
        // Redeeming an online offer starts OfferOnlineActivity instead of asking the coupon
        // question, and already queues one saving.
        Intent site = until(AppStart::nextStarted);
        assertEquals(OfferOnlineActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(1, pendingSavings());

        // A RESULT_CANCELED result for that intent stands for coming back from the web page
        // without finishing, which makes the detail ask whether to remove the saving.
        shadowOf(detail).receiveResult(site, android.app.Activity.RESULT_CANCELED, null); // back from its web page
        settle();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.remove_title), ((TextView) remove.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming the removal deletes the queued saving, so the count drops from 1 to 0.
        remove.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, pendingSavings());
        assertEquals(null, AppStart.nextStarted()); // no calculator
        // A sync after the removal must send nothing, so the backend has recorded no savings.
        DaggerAppComponent.get().syncRepository.get().sync().blockingSubscribe();
        assertTrue(BackendServer.savings().isEmpty());
    }

    @Test
    public void anUnregisteredUserGetsTheRegistrationPrompt() throws Exception {
        // No card holder is registered here, so redeeming offer 1 only shows the registration
        // prompt.
        OfferDetailActivity activity = open(1);
        activity.findViewById(R.id.card_front).findViewById(R.id.redeem).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The card back stays INVISIBLE, not GONE: the card never flipped.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.card_back).getVisibility());
    }
}
