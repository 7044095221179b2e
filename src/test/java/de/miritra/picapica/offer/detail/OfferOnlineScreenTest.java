/*
 * One Robolectric test for the online offer screen in the real app: it registers a user, starts
 * the main screen, opens offer 4's detail through the main navigator and redeems it, which starts
 * OfferOnlineActivity. It then checks the WebView's last loaded URL and the info card's text,
 * hides the card, and checks that recreation keeps it hidden and reloads the same URL, and that
 * the info menu item shows the card again. open builds each activity with setup, records its
 * controller for close and settles, and AppStart.nextStarted supplies each next intent the app
 * started.
 */
package de.miritra.picapica.offer.detail;

import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.consent.nav.DaggerAppComponent;
import backend.BackendServer;
import de.miritra.picapica.AppStart;
import de.miritra.picapica.R;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.offer.detail.online.OfferOnlineActivity;
import de.miritra.picapica.user.UserData;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The online offer screen in the real app, reached from the offer's detail after the app's start synced with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OfferOnlineScreenTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the local BackendServer once for the class and puts its URL where the app reads
        // the backend address.
        System.setProperty("backend.url", BackendServer.start(0));
    }

    /**
     * Controllers of the activities this test built, torn down in build order after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy(); // the navigator lets go of them
        }
    }

    /**
     * Settles before returning, so the screen has finished its startup work when the test reads
     * its views.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller;
    }

    @Test
    public void onlineOfferLoadsItsSiteAndTogglesTheInfoCard() {
        // blockingAwait waits until registration has completed, so the redeem click below takes
        // the registered path.
        DaggerAppComponent.get().userDataRepository.get().registerUser(new UserData(null, "Max", "Muster", new Date(0), "4716", null, null)).blockingAwait();
        open(MainActivity.class, AppStart.toMain());
        DaggerAppComponent.get().mainNavigator.get().openOfferDetail(4); // the bookshop's online offer, as the finder opens it
        settle();
        // The navigator only started an intent; nextStarted takes it so the detail can be built
        // with open.
        OfferDetailActivity detail = open(OfferDetailActivity.class, nextStarted()).get();
        // For a registered user, redeeming this online offer starts OfferOnlineActivity with the
        // next intent.
        detail.findViewById(R.id.card_front).findViewById(R.id.redeem).performClick();
        settle();
        ActivityController<OfferOnlineActivity> controller = open(OfferOnlineActivity.class, nextStarted());
        OfferOnlineActivity activity = controller.get();
        WebView web = activity.findViewById(R.id.webView);
        // The shadow records the last URL the WebView was asked to load, here the shop page of the
        // offer.
        assertEquals("http://buch.example/shop", shadowOf(web).getLastLoadedUrl());
        View card = activity.findViewById(R.id.infoCard);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Code KUNDENKARTE im Warenkorb eingeben.", ((android.widget.TextView) activity.findViewById(R.id.infoText)).getText().toString());
        activity.findViewById(R.id.disableInfo).performClick();
        // disableInfo hides the card as GONE, so it no longer takes space above the page.
        assertEquals(View.GONE, card.getVisibility());

        controller.recreate(); // the hidden card stays hidden, the offer is shown again
        settle();
        // The new activity keeps the card hidden, so the hidden state is kept across recreation.
        assertEquals(View.GONE, controller.get().findViewById(R.id.infoCard).getVisibility());
        assertEquals("http://buch.example/shop", shadowOf((WebView) controller.get().findViewById(R.id.webView)).getLastLoadedUrl());
        shadowOf(controller.get()).clickMenuItem(R.id.action_info); // the menu shows the card with its text
        // After the menu item the card is VISIBLE and again shows the offer's instruction text.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.infoCard).getVisibility());
        assertEquals("Code KUNDENKARTE im Warenkorb eingeben.", ((android.widget.TextView) controller.get().findViewById(R.id.infoText)).getText().toString());
    }
}
