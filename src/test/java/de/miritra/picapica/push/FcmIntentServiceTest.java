/*
 * Drives the app's FCM service under Robolectric against a local BackendServer, which is started
 * once per class and whose base URL goes into the backend.url property. Before each test a fresh
 * service is created, and the test keeps the notification manager and the "PREFS" preferences the
 * service writes to. Messages go in through push, which builds the data bundle, clears earlier
 * notifications and runs onMessageReceived on a worker thread. opened then reads which screen a
 * posted notification would start. Tests that send messages first run one blocking sync through
 * the app component.
 */
package de.miritra.picapica.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.consent.nav.DaggerAppComponent;
import backend.BackendServer;
import com.google.firebase.messaging.RemoteMessage;
import de.miritra.picapica.R;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push messages and the device registration through the app's FCM service, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FcmIntentServiceTest {

  @BeforeClass
  public static void backend() throws Exception {
    // Port 0 lets the server choose a free port, and start returns the base URL. It is set once,
    // before any test builds the service.
    System.setProperty("backend.url", BackendServer.start(0));
  }

  private FcmIntentService service;
  private NotificationManager notifications;
  private SharedPreferences prefs;

  @Before
  public void startService() {
    // setupService creates the service and runs its onCreate, so the service is ready to receive
    // messages and tokens.
    service = Robolectric.setupService(FcmIntentService.class);
    notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    // The service keeps the is_push_registered flag in these private preferences, and the push
    // switch is read from them too.
    prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
  }

  /** Delivers a data message off the main thread, as Firebase does. */
  private void push(String... keysAndValues) throws Exception {
    Bundle data = new Bundle();
    // Arguments come in pairs: even indexes are keys and odd indexes are values. For example,
    // ("offer_id", "2", "message", "x") gives two extras. An odd count throws on the last key.
    for (int i = 0; i < keysAndValues.length; i += 2) {
      data.putString(keysAndValues[i], keysAndValues[i + 1]);
    }
    // After clearing, both the notification count and getNotification(id) only see what this
    // message posts.
    notifications.cancelAll();
    // get() blocks until the handler returns, so the assertions run after it. Any exception from
    // the handler comes back wrapped in an ExecutionException.
    Executors.newSingleThreadExecutor().submit(() -> service.onMessageReceived(new RemoteMessage(data))).get();
  }

  /** The screen the notification with this id opens: the last intent of its back stack. */
  private Intent opened(int id) {
    Notification notification = shadowOf(notifications).getNotification(id);
    // For an activities PendingIntent, the saved intents form the back stack, and the last one is
    // the screen on top.
    Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
    return intents[intents.length - 1];
  }

  private static String screen(Intent intent) {
    // The short name is relative to the app package, for example
    // ".offer.detail.OfferDetailActivity".
    return intent.getComponent().getShortClassName();
  }

  @Test
  public void newTokenRegistersAtTheStandInAndSwitchingPushOffDeactivatesThere() throws Exception {
    service.onNewToken("token-1");
    // Registration finishes in the background, so the test polls the flag for at most 250 × 20 ms,
    // which is 5 s.
    for (int i = 0; i < 250 && !prefs.getBoolean("is_push_registered", false); i++) {
      Thread.sleep(20);
    }
    assertTrue(prefs.getBoolean("is_push_registered", false));

    // With push switched off a message is dropped and the device deactivated at the stand-in.
    DaggerAppComponent.get().syncRepository.get().sync().ignoreElements().blockingAwait();
    prefs.edit().putBoolean(service.getString(R.string.key_push_enabled), false).commit();
    push("destination", "dashboard", "message", "Hallo");
    assertEquals(0, shadowOf(notifications).size());
    // The first device the server recorded is this one. A message that arrives while push is off
    // should set its active flag to false.
    assertFalse(BackendServer.devices().get(0).get("active").getAsBoolean());
  }

  @Test
  public void eachMessagePostsANotificationOpeningItsScreen() throws Exception {
    DaggerAppComponent.get().syncRepository.get().sync().ignoreElements().blockingAwait();

    // Each kind of message posts under its own notification id, and the test reads each back by
    // that id: 1, 2, 3, 17, 1, 6, 18 and 0.
    push("offer_id", "2", "message", "Neues Angebot");
    assertEquals(".offer.detail.OfferDetailActivity", screen(opened(1)));
    push("raffle_id", "1", "message", "Gewinnspiel");
    assertEquals("RAFFLES", opened(2).getStringExtra("startDrawerItem"));
    push("webview_content_id", "1", "message", "Ökostrom");
    assertEquals(".webview.WebviewContentActivity", screen(opened(3)));

    push("destination", "meter_reading", "message", "Zählerstand");
    assertEquals("ELECTRIC_METER", opened(17).getStringExtra("startDrawerItem"));
    // The offers destination reuses id 1. destination_id "2" comes back as the long extra
    // startCategoryId 2.
    push("destination", "offers", "destination_id", "2", "message", "Freizeit");
    assertEquals(2, opened(1).getLongExtra("startCategoryId", 0));
    push("destination", "new_offers", "message", "Neu");
    // The new_offers destination opens the offers with category -1.
    assertEquals(-1, opened(6).getLongExtra("startCategoryId", 0));
    push("destination", "sponsoring", "message", "Projekte");
    assertEquals("PROJECTS", opened(18).getStringExtra("startLandingItemType"));
    push("destination", "somewhere", "message", "Hallo");
    // An unknown destination falls back to the start screen under id 0.
    assertEquals(".start.StartActivity", screen(opened(0)));

    // The same message a second time is expected to post nothing, so notification 0 stays absent
    // after cancelAll.
    push("destination", "somewhere", "message", "Hallo");
    assertNull(shadowOf(notifications).getNotification(0));
  }
}
