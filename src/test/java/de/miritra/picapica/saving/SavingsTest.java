/*
 * Tests saving flows through the app's Dagger component against a local BackendServer started once
 * per class. Before each test, a new contract partner is registered over HTTP with call, its token
 * and user data go into the component's secure store, and one blocking sync runs. Each test
 * therefore starts as a registered, synced card holder. redeem gets a saving record from the
 * saving repository for an offer and a point in time. show opens MainActivity and lets a navigator
 * method fill its content container. Every activity a test shows is detached from the navigator
 * afterwards.
 */
package de.miritra.picapica.saving;

import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.consent.nav.DaggerAppComponent;
import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.saving.SavingRecord;
import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import de.miritra.picapica.R;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.saving.calculator.SavingCalculatorActivity;
import de.miritra.picapica.saving.history.SavingHistoryFragment;
import de.miritra.picapica.sponsoring.ProjectsFragment;
import de.miritra.picapica.user.UserData;
import navigation.Navigator;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tutorial.TutorialStep;

/** Savings through the app's component against the backend stand-in: calculator and upload, history, projects. */
@RunWith(RobolectricTestRunner.class)
public class SavingsTest {

  @BeforeClass
  public static void backend() throws Exception {
    System.setProperty("backend.url", BackendServer.start(0));
  }

  private DaggerAppComponent app;
  private String token;
  /**
   * Activities each test opens, collected so leaveScreens can detach them.
   */
  private final List<android.app.Activity> shown = new ArrayList<>();

  @After
  public void leaveScreens() {
    for (android.app.Activity activity : shown) {
      Navigator.detach(activity); // the navigator's front activity is static: none stays for later tests
    }
  }

  /** A registered card holder (stored as the registration stores it) and one sync. */
  @Before
  public void registeredAndSynced() throws Exception {
    app = DaggerAppComponent.get();
    JsonObject user = new JsonObject();
    user.addProperty("firstName", "Max");
    user.addProperty("lastName", "Muster");
    user.addProperty("birthday", "1980-01-01");
    // The contract number differs on every run, so each test registers a new partner on the shared
    // server.
    user.addProperty("contractNumber", "c" + System.nanoTime());
    // JUnit creates a new test instance for each test, so token is still null here. This
    // registration call therefore sends no token header.
    token = call("POST", "user/contract-partner", user).getAsJsonObject().get("token").getAsString();
    app.secureStore.get().getString("token").set(OptionalValue.of(token));
    app.secureStore.get().getObject("user_data", UserData.class)
        .set(OptionalValue.of(new UserData("Herr", "Max", "Muster", new Date(0), "4711", null, null)));
    // blockingLast waits until the sync stream completes, so the test starts from synced data.
    app.syncRepository.get().sync().blockingLast();
  }

  private JsonElement call(String method, String path, JsonObject body) throws Exception {
    // The URL is backend.url followed by "api/" and the path, so backend.url must end with a
    // slash. For example, the path "synchronization" becomes ".../api/synchronization".
    HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "api/" + path).openConnection();
    c.setRequestMethod(method);
    c.setRequestProperty("ClientId", "1");
    if (token != null) {
      c.setRequestProperty("token", token);
    }
    if (body != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = c.getOutputStream()) {
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
      }
    }
    // HttpURLConnection throws on an error status when the response is read, so a failed call
    // fails the test at this point.
    return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
  }

  private SavingRecord redeem(long offerId, int monthsAgo) {
    Calendar time = Calendar.getInstance();
    // The time is now minus monthsAgo months; for example, 3 gives a date three months back. The
    // history test relies on this to place savings in or out of the chosen range.
    time.add(Calendar.MONTH, -monthsAgo);
    return (SavingRecord) app.savingRepository.get().findSavingAfter(offerId, time.getTime()).blockingGet();
  }

  /** The main screen with what the navigator shows on it, as the drawer opens it. */
  @SuppressWarnings("unchecked")
  private <T extends Fragment> T show(Consumer<MainNavigator> open) {
    // The cast is unchecked, so a caller expecting the wrong fragment type fails with a
    // ClassCastException when the result is assigned.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shown.add(main);
    // The navigator acts on its front activity, which is the MainActivity set up just above.
    open.accept(app.mainNavigator.get());
    settle();
    return (T) main.getSupportFragmentManager().findFragmentById(R.id.content_container);
  }

  @Test
  public void redeemedSavingGetsItsAmountThroughTheKeysAndTheNextSyncUploadsIt() throws Exception {
    SavingRecord saving = redeem(1, 0); // 10 % on hot drinks: the price paid is asked
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavingCalculatorActivity.class)
        .putExtras(SavingCalculatorActivity.createArguments(saving.getId()));
    SavingCalculatorActivity calculator = Robolectric.buildActivity(SavingCalculatorActivity.class, intent).setup().get();
    shown.add(calculator);
    settle();
    // 10,00 + 3,00 - 0,50 paid
    for (int key : new int[] {R.id.calculator_b_1, R.id.calculator_b_0, R.id.calculator_b_0, R.id.calculator_b_0, R.id.calculator_b_dot,
        R.id.calculator_b_3, R.id.calculator_b_0, R.id.calculator_b_0, R.id.calculator_b_cancel, R.id.calculator_b_5, R.id.calculator_b_0}) {
      calculator.findViewById(key).performClick();
      shadowOf(Looper.getMainLooper()).idle(); // the keys take one click a frame
    }
    // As the expected text shows, digits enter cents, the dot key adds a plus and the cancel key a
    // minus. The sum is 10,00 + 3,00 − 0,50 = 12,50.
    assertEquals("10,00 + 3,00 - 0,50 €", ((TextView) calculator.findViewById(R.id.input)).getText().toString());
    calculator.findViewById(R.id.calculator_b_confirm).performClick();
    settle();
    // The result 1,39 matches 12,50 / 0,9 − 12,50 ≈ 13,89 − 12,50, which is the 10 % counted on
    // the price before the discount.
    assertEquals(calculator.getString(R.string.calculator_result, 1.39f), ((TextView) calculator.findViewById(R.id.output)).getText().toString());

    // The second sync uploads the new amount. The server's synchronization answer lists it first
    // under savings.updated.
    app.syncRepository.get().sync().blockingLast();
    JsonObject uploaded = call("GET", "synchronization", null).getAsJsonObject()
        .getAsJsonObject("savings").getAsJsonArray("updated").get(0).getAsJsonObject();
    assertEquals(139, uploaded.get("amount").getAsInt()); // the saving on 12,50 paid at 10 %
    // After the upload, the local record can be found under the server's id and holds the same 139
    // cents.
    assertEquals(139, (int) ((SavingRecord) app.savingRepository.get().observeSaving(uploaded.get("id").getAsLong()).blockingFirst()).getAmount());
  }

  @Test
  public void historySumsTheChosenMonthsAndARowOpensTheCalculator() throws Exception {
    redeem(2, 0); // 2 € off each
    redeem(2, 3);
    SavingHistoryFragment history = show(MainNavigator::showSavingHistory);
    TextView result = history.getView().findViewById(R.id.result);
    RecyclerView rows = history.getView().findViewById(R.id.recycler);
    // At first only this month's saving counts: 2 €, with one header row and one saving row.
    assertEquals(history.getString(R.string.euro, 2f), result.getText().toString());
    assertEquals(2, rows.getAdapter().getItemCount()); // header and one saving

    NumberPicker chooser = history.getView().findViewById(R.id.chooser);
    // setValue does not notify the listener, so the test calls the listener itself with old value
    // 1 and new value 6.
    chooser.setValue(6);
    shadowOf(chooser).getOnValueChangeListener().onValueChange(chooser, 1, 6);
    settle();
    // With six months chosen, the saving from three months ago counts too: 2 + 2 = 4 €, in three
    // rows.
    assertEquals(history.getString(R.string.euro, 4f), result.getText().toString());
    assertEquals(3, rows.getAdapter().getItemCount());

    // The RecyclerView only binds view holders after it is measured and laid out. Without this,
    // findViewHolderForAdapterPosition would return null.
    rows.measure(1080, 1920);
    rows.layout(0, 0, 1080, 1920);
    // Position 1 is the first saving, directly below the header.
    rows.findViewHolderForAdapterPosition(1).itemView.performClick();
    Intent opened = nextStarted();
    assertEquals(SavingCalculatorActivity.class.getName(), opened.getComponent().getClassName());
    assertTrue(opened.getLongExtra("EXTRA_SAVING_ID", 0) < 0); // a saving not yet uploaded
  }

  @Test
  public void projectsShowTheSyncedCodeAndCopyIt() throws Exception {
    // The sponsoring tutorial step is stored as dismissed and waited for before the projects
    // screen opens.
    app.tutorialDataSource.get().dismissStep(TutorialStep.SPONSORING).blockingAwait();
    ProjectsFragment projects = show(MainNavigator::showProjects);
    // The project code shown is the one the sync brought from the server.
    assertEquals("VEREIN2024", ((TextView) projects.getView().findViewById(R.id.code)).getText().toString());
    projects.getView().findViewById(R.id.copy_clipboard).performClick();
    shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again after a frame (a static flag)
    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("VEREIN2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
