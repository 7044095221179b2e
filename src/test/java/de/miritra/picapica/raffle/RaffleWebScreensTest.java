/*
 * Exercises the raffle, green power order and web content screens of the running app under
 * Robolectric, against a local BackendServer started once per class. Activities come from open,
 * which runs each one through its lifecycle, keeps its controller for close to tear down, and
 * settles the looper. start opens MainActivity through the launcher's intent on a chosen drawer
 * item. Small helpers find views by id, click them (settling after each click), type text and read
 * a field's error. Each form is first sent empty or with bad input to check the per-field errors,
 * then sent with valid data, and the test reads what the server stored.
 */
package de.miritra.picapica.raffle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.consent.nav.DaggerAppComponent;
import app.menu.MenuItem2;
import backend.BackendServer;
import com.google.gson.JsonObject;
import de.miritra.picapica.AppStart;
import de.miritra.picapica.R;
import de.miritra.picapica.landing.LandingFragment;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.webview.WebviewContentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Raffle, green power and web content pages in the real app, after its start synced with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RaffleWebScreensTest {

  @BeforeClass
  public static void backend() throws Exception {
    System.setProperty("backend.url", BackendServer.start(0));
  }

  /**
   * Every activity a test opens is kept here in opening order, so that close can destroy each one
   * after the test.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();

  @After
  public void close() {
    for (ActivityController<?> controller : opened) {
      controller.pause().stop().destroy(); // the navigator lets go of them
    }
  }

  private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
    // setup takes the activity through create, start and resume. The settle that follows lets
    // pending work on the looper finish before the test reads views.
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    opened.add(controller);
    settle();
    return controller.get();
  }

  /** The launcher syncs with the stand-in and opens the main screen, here on the given drawer item. */
  private MainActivity start(MenuItem2 item) {
    // AppStart.toMain gives the intent the launcher would use, and the extras from
    // bundleForDrawerItem choose which drawer item the main screen opens on.
    return open(MainActivity.class, AppStart.toMain().putExtras(MainActivity.bundleForDrawerItem(item)));
  }

  private static Fragment shown(MainActivity activity) {
    // The fragment now in the content container is whatever the drawer item or the navigator last
    // put there.
    return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
  }

  private static void click(View root, int id) {
    root.findViewById(id).performClick();
    settle();
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /**
   * Typing does not settle the looper; the click that submits the form does.
   */
  private static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  private static CharSequence error(View root, int id) {
    // A field without an error returns null here, so the tests treat null as "passed" and non-null
    // as "rejected".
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

    click(root, R.id.eligibility_requirements);
    // nextStarted gives the intent the click started. Opening that intent shows the eligibility
    // rules screen.
    EligibilityRequirementsActivity rules = open(EligibilityRequirementsActivity.class, nextStarted());
    assertEquals(rules.getString(R.string.raffle_eligibility_menu_title), rules.getTitle().toString());
    assertTrue(text(rules.getWindow().getDecorView(), R.id.content).startsWith("Teilnehmen dürfen Karteninhaber ab 18"));

    click(root, R.id.get_your_chance);
    assertEquals(View.VISIBLE, root.findViewById(R.id.raffle_container_data).getVisibility());
    click(root, R.id.enter_button); // consent missing
    // The missing consent is reported on the acceptance checkbox itself.
    assertNotNull(error(root, R.id.raffle_acceptance));
    // Ticking the consent box means that the next submit's errors come from the fields alone.
    click(root, R.id.raffle_acceptance);
    // Every value in this block except the street is expected to fail its check, as the loop below
    // confirms.
    type(root, R.id.first_name, "Jo");
    type(root, R.id.last_name, "");
    type(root, R.id.street_and_number, "Weg");
    type(root, R.id.postal_code, "123");
    type(root, R.id.city, "Ab");
    type(root, R.id.email, "erika");
    type(root, R.id.telephone, "01-2");
    click(root, R.id.enter_button);
    // No salutation has been chosen yet, so the herr radio button carries that error.
    for (int id : new int[] {R.id.herr, R.id.first_name, R.id.last_name, R.id.postal_code, R.id.city, R.id.email, R.id.telephone}) {
      assertNotNull("error on " + activity.getResources().getResourceEntryName(id), error(root, id));
    }
    // A street without a house number is still accepted here.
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
    // The first entry the server holds for raffle 1 is this submission. The salutation chosen with
    // the frau button is stored as "Frau".
    JsonObject entry = BackendServer.raffleEntries(1).get(0);
    assertEquals("Frau", entry.get("salutation").getAsString());
    assertEquals("Erika", entry.get("firstName").getAsString());
    assertEquals("12345", entry.get("postalCode").getAsString());
    assertEquals("0123", entry.get("phone").getAsString());
  }

  @Test
  public void greenPowerFormShowsEachErrorOnItsFieldAndSendsTheOrder() {
    MainActivity activity = start(MenuItem2.START);
    // The navigator opens the green power check on the current main screen, without going through
    // the drawer.
    DaggerAppComponent.get().mainNavigator.get().showRalneVioCheck();
    settle();
    View check = shown(activity).getView(); // not registered: the conditions stay, with the way to the order
    assertEquals(View.VISIBLE, check.findViewById(R.id.checkView).getVisibility());
    // The order form replaces the check in the same container, so the test looks up the shown
    // fragment's view again.
    click(check, R.id.ralneVioButton);
    View root = shown(activity).getView();
    click(root, R.id.gree_contract_data_fill); // fill the partner form by hand
    assertEquals(View.VISIBLE, root.findViewById(R.id.green_contract_partner_form).getVisibility());
    // Sending the empty form should put one error on each field listed below.
    click(root, R.id.send_btn);
    // fields and errors are parallel arrays: errors[i] is the message expected on fields[i].
    int[] fields = {R.id.contact_partner_first_name, R.id.contact_partner_last_name, R.id.customer_street, R.id.customer_street_no,
        R.id.customer_postal_code, R.id.customer_city, R.id.customer_phone_prefix, R.id.customer_phonenumber, R.id.customer_email,
        R.id.customer_desired_date};
    int[] errors = {R.string.form_invalid_name, R.string.form_invalid_lastname, R.string.form_invalid_street, R.string.form_invalid_streetNo,
        R.string.form_invalid_zip, R.string.form_invalid_city, R.string.form_invalid_cardNumber, R.string.form_invalid_phone,
        R.string.form_invalid_email, R.string.form_invalid_cancellationDate};
    for (int i = 0; i < fields.length; i++) {
      // String.valueOf turns a missing error into "null". The check then fails as a mismatch
      // rather than with a NullPointerException.
      assertEquals(activity.getString(errors[i]), String.valueOf(error(root, fields[i])));
    }

    // The third price option is sent as priceOption 2, and spinner index 1 is sent as the
    // salutation "Frau".
    click(root, R.id.green_value_third_option);
    ((android.widget.Spinner) root.findViewById(R.id.salutation)).setSelection(1);
    // values runs parallel to fields and to keys below, so the same array both fills the form and
    // checks the stored order.
    String[] values = {"Erika", "Muster", "Weg", "1", "12345", "Ort", "0123", "4567", "erika@example.org", "15.01.2030"};
    for (int i = 0; i < fields.length; i++) {
      type(root, fields[i], values[i]);
    }
    type(root, R.id.contract_number, "K1");
    click(root, R.id.register_customer_center_checkbox);
    click(root, R.id.send_btn);
    JsonObject order = BackendServer.greenPowerOrders().get(0);
    assertEquals(2, order.get("priceOption").getAsInt());
    assertEquals("Frau", order.get("salutation").getAsString());
    String[] keys = {"firstName", "lastName", "street", "streetNo", "postalCode", "city", "phonePrefix", "phone", "email", "desiredDate"};
    for (int i = 0; i < keys.length; i++) {
      assertEquals(values[i], order.get(keys[i]).getAsString());
    }
    assertEquals("K1", order.get("contractNumber").getAsString());
    assertTrue(order.get("registerCustomerCenter").getAsBoolean());
    // After a successful order, the app shows the success toast and returns to the landing
    // fragment.
    assertEquals(activity.getString(R.string.validation_success), ShadowToast.getTextOfLatestToast());
    assertTrue(shown(activity) instanceof LandingFragment);
  }

  @Test
  @Config(qualifiers = "h1200dp") // the whole drawer laid out
  public void webContentMenuEntryOpensItsPageAgainAfterARestore() {
    MainActivity activity = start(MenuItem2.ABOUT);
    // The menu entry is found by its visible label, since it has no fixed id.
    View entry = find(activity.getWindow().getDecorView(), "Ökostrom");
    // The label's TextView does not take the click itself. The loop climbs the view parents until
    // it reaches the view that does.
    while (!entry.isClickable()) {
      entry = (View) entry.getParent();
    }
    entry.performClick();
    settle();
    Intent page = nextStarted();
    assertEquals(WebviewContentActivity.class.getName(), page.getComponent().getClassName());
    // This activity is built directly rather than through open, because recreate needs its
    // controller.
    ActivityController<WebviewContentActivity> controller = Robolectric.buildActivity(WebviewContentActivity.class, page).setup();
    opened.add(controller);
    settle();
    // The shadow WebView records the last URL passed to it, which is the address of the page
    // loaded.
    assertEquals("https://www.utility.example/oekostrom", shadowOf((WebView) controller.get().findViewById(R.id.webview)).getLastLoadedUrl());
    assertEquals("Ökostrom", controller.get().getTitle().toString());
    // recreate destroys the activity and builds a new one from saved state. controller.get() then
    // returns the new instance, which must load the same page again.
    controller.recreate();
    settle();
    assertEquals("https://www.utility.example/oekostrom", shadowOf((WebView) controller.get().findViewById(R.id.webview)).getLastLoadedUrl());
  }

  /**
   * The search is depth-first and returns the first match in child order, or null if no view
   * matches. contentEquals compares the characters, so styled text matches too.
   */
  private static View find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
