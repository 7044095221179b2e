package de.miritra.picapica.raffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.consent.nav.DaggerAppComponent;
import app.menu.MenuItem2;
import backend.BackendServer;
import com.google.gson.JsonObject;
import de.miritra.picapica.R;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.start.StartActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tutorial.TutorialStep;

/** Raffle, green power and web content pages in the real app, after its start synced with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RaffleWebScreensTest {

  @BeforeClass
  public static void backend() throws Exception {
    System.setProperty("backend.url", BackendServer.start(0));
  }

  private static void settle() {
    for (int i = 0; i < 30; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(30);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** The launcher syncs with the stand-in and opens the main screen, here on the given drawer item. */
  private static MainActivity start(MenuItem2 item) {
    DaggerAppComponent.get().tutorialDataSource.get().dismissStep(TutorialStep.FIRST_START).blockingAwait();
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Intent main = null;
    for (int i = 0; i < 20 && main == null; i++) {
      settle();
      main = nextStarted();
    }
    assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    start.pause().stop().destroy();
    main.putExtras(MainActivity.bundleForDrawerItem(item));
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
    settle();
    return activity;
  }

  private static Fragment shown(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
  }

  private static void click(View root, int id) {
    root.findViewById(id).performClick();
    settle();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  private static CharSequence error(View root, int id) {
    return ((TextView) root.findViewById(id)).getError();
  }

  @Test
  public void raffleFromTheMenuShowsAndTakesAnEntry() {
    MainActivity activity = start(MenuItem2.RAFFLES);
    RaffleFragment raffle = (RaffleFragment) shown(activity);
    View root = raffle.getView();
    assertEquals("Gewinnspiel Sommer", text(root, R.id.raffle_info_title));
    assertEquals("Einfach teilnehmen und gewinnen.", text(root, R.id.raffle_info_description));
    assertEquals(View.VISIBLE, root.findViewById(R.id.raffle_info).getVisibility());

    click(root, R.id.get_your_chance);
    assertEquals(View.VISIBLE, root.findViewById(R.id.raffle_container_data).getVisibility());
    click(root, R.id.enter_button); // consent missing
    assertNotNull(error(root, R.id.raffle_acceptance));
    click(root, R.id.raffle_acceptance);
    type(root, R.id.first_name, "Jo");
    type(root, R.id.last_name, "");
    type(root, R.id.street_and_number, "Weg");
    type(root, R.id.postal_code, "123");
    type(root, R.id.city, "Ab");
    type(root, R.id.email, "erika");
    type(root, R.id.telephone, "01-2");
    click(root, R.id.enter_button);
    for (int id : new int[] {R.id.herr, R.id.first_name, R.id.last_name, R.id.postal_code, R.id.city, R.id.email, R.id.telephone}) {
      assertNotNull("error on " + activity.getResources().getResourceEntryName(id), error(root, id));
    }
    assertNull(error(root, R.id.street_and_number));

    click(root, R.id.frau);
    type(root, R.id.first_name, "Erika");
    type(root, R.id.last_name, "Muster");
    type(root, R.id.street_and_number, "Weg 1");
    type(root, R.id.postal_code, "12345");
    type(root, R.id.city, "Ort");
    type(root, R.id.email, "erika@example.org");
    type(root, R.id.telephone, "0123");
    click(root, R.id.enter_button);
    assertEquals(View.VISIBLE, root.findViewById(R.id.thanks_for_participating).getVisibility());
    JsonObject entry = BackendServer.raffleEntries(1).get(0);
    assertEquals("Frau", entry.get("salutation").getAsString());
    assertEquals("Erika", entry.get("firstName").getAsString());
    assertEquals("12345", entry.get("postalCode").getAsString());
    assertEquals("0123", entry.get("phone").getAsString());
  }
}
