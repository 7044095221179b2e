/*
 * Exercises the contact form and the electric-meter photo flow inside a real MainActivity, with
 * the app's backend pointed at a local test server. Before each test, WorkManager's static
 * instances are cleared, then MainActivity is started and screens are opened through the app's
 * MainNavigator. The helpers type into fields, click views and idle the main looper so that UI
 * updates land before the assertions. Results are read from toasts, dialogs, field errors, a local
 * broadcast of worker states, and the snackbar.
 */
package de.miritra.picapica.contact;

import static de.miritra.picapica.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.consent.nav.DaggerAppComponent;
import app.consent.nav.MainNavigator;
import backend.BackendServer;
import de.miritra.picapica.R;
import de.miritra.picapica.electricmeter.ElectricMeterWorker;
import de.miritra.picapica.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The contact form and the electric-meter reading in the real app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactMeterTest {

  @BeforeClass
  public static void backend() throws Exception {
    // Set once before any activity is built, so that the app's requests reach this server.
    System.setProperty("backend.url", BackendServer.start(0));
  }

  private MainActivity main;
  private MainNavigator navigator;

  @Before
  public void openMain() throws Exception {
    // WorkManager keeps its instance and its constraint trackers in statics: an earlier test's app
    // (its worker factory, backend, broadcast manager and network state) would run this upload.
    androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
    // Clears both static instance fields by reflection; this has to happen before MainActivity is
    // built.
    for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
      java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(null, null);
    }
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    navigator = DaggerAppComponent.get().mainNavigator.get();
  }

  private void type(int id, String text) {
    ((EditText) main.findViewById(id)).setText(text);
  }

  /**
   * Idles the main looper after the click, so that queued UI work such as validation or a screen
   * change is done before the caller checks.
   */
  private void click(int id) {
    main.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private CharSequence error(int id) {
    return ((EditText) main.findViewById(id)).getError();
  }

  /**
   * Opens the contact screen, fills every field, and sends. Only mail and phone vary between
   * tests; the other fields always hold valid text.
   */
  private void contact(String mail, String phone) {
    navigator.showContact();
    shadowOf(Looper.getMainLooper()).idle();
    type(R.id.firstName, "Erika");
    type(R.id.lastName, "Muster");
    type(R.id.mail, mail);
    type(R.id.phone, phone);
    type(R.id.message, "Meine Karte ist weg.");
    click(R.id.send);
  }

  @Test
  public void goodContactReachesTheStandIn() throws Exception {
    contact("erika@example.org", "0711 123456");
    // The success toast shows only after the request comes back, so await polls instead of
    // checking once.
    await(() -> main.getString(R.string.contact_sent).equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void badMailAndEmptyPhoneShowTheirErrorsAndSendNothing() throws Exception {
    // An incomplete address and an empty phone each get their own error, while the filled message
    // gets none; no toast means nothing was sent.
    contact("erika@", "");
    assertEquals(main.getString(R.string.errorInvalidEmail), error(R.id.mail).toString());
    assertEquals(main.getString(R.string.errorRequiredField), error(R.id.phone).toString());
    assertNull(error(R.id.message));
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aBadRequestShowsTheStandInsMessage() throws Exception {
    // "keine" passes the checks on the device, but the server rejects it, and its message is
    // expected in a dialog.
    contact("erika@example.org", "keine");
    // Waits until the latest dialog exists and holds the HTML text view, since the answer arrives
    // after a network round trip.
    await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.html_text_view) != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("Bitte eine gültige Telefonnummer angeben.", ((TextView) dialog.findViewById(R.id.html_text_view)).getText().toString());
  }

  @Test
  public void meterPhotoIsSentWithTheMailAndTheSuccessArrives() throws Exception {
    // Records each worker state broadcast, in the order it arrives.
    List<ElectricMeterWorker.WorkerState> states = new ArrayList<>();
    LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        states.add(ElectricMeterWorker.getWorkerState(intent));
      }
    }, ElectricMeterWorker.getIntentFilter());
    // A 40 by 30 PNG in the cache directory plays the part of the picked photo.
    File photo = new File(main.getCacheDir(), "photo.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    navigator.showElectricMeter();
    shadowOf(Looper.getMainLooper()).idle();
    click(R.id.button);
    // The button starts a content picker for a result, and the test answers it with the file's
    // Uri.
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    shadowOf(Looper.getMainLooper()).idle();

    click(R.id.continueButton);
    type(R.id.mailInput, "erika@");
    // An incomplete address keeps submit disabled; the next line shows that a trailing space does
    // not block a valid address.
    assertFalse(main.findViewById(R.id.submitButton).isEnabled());
    type(R.id.mailInput, "erika@example.org ");
    assertTrue(main.findViewById(R.id.submitButton).isEnabled());
    // The upload waits for a validated network, as WorkManager reads it.
    ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Builds capabilities marked as validated and assigns them to the active network.
    NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
    shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
    click(R.id.submitButton);
    // SUCCESS must arrive eventually, and the first state received must be STARTED.
    await(() -> states.contains(ElectricMeterWorker.WorkerState.SUCCESS));
    assertEquals(ElectricMeterWorker.WorkerState.STARTED, states.get(0));
    await(() -> main.findViewById(com.google.android.material.R.id.snackbar_text) != null); // the main screen tells of it
    assertEquals(main.getString(R.string.electricmeter_update_success),
        ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

    // The address is remembered for the next reading.
    navigator.showElectricMeterResult(Uri.fromFile(photo));
    shadowOf(Looper.getMainLooper()).idle();
    // The field is filled after the screen opens, so the check waits for the remembered address.
    await(() -> "erika@example.org".equals(((EditText) main.findViewById(R.id.mailInput)).getText().toString()));

    // Back asks before the photo is dropped, then returns to taking one.
    main.onBackPressed();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // After the drop is confirmed, the mail field is gone and the photo button is shown again.
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(main.findViewById(R.id.mailInput));
    assertTrue(main.findViewById(R.id.button).isShown());
  }
}
