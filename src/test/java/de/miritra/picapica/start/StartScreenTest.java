/*
 * Starts the app's launcher, StartActivity, under Robolectric against a local BackendServer and
 * checks where each start leads. The cases are: the tutorial on a first start, the login text
 * offline without data, the update state for an unlisted app version, the update dialog when the
 * sync answers 410, and a retry after the server was down. Each test prepares component or server
 * state before launch, which sets the activity up and settles the looper. The controller field
 * keeps the launched activity so close can destroy it after the test. Successful starts are
 * checked through nextStarted, the intent of the activity started next.
 */
package de.miritra.picapica.start;

import static org.junit.Assert.assertEquals;
import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.consent.nav.DaggerAppComponent;
import backend.BackendServer;
import de.miritra.picapica.R;
import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.picapica.tutorial.TutorialActivity;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import java.util.Collections;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import tutorial.TutorialStep;

/** The real app (MainApplication and its component) starting on the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

  @BeforeClass
  public static void backend() throws Exception {
    System.setProperty("backend.url", BackendServer.start(0));
  }

  private ActivityController<StartActivity> controller;

  @After
  public void close() {
    shadowOf(Looper.getMainLooper()).idle(); // runs the static click debounce's reset before the looper is cleared
    if (controller != null) {
      controller.pause().stop().destroy(); // the navigator's front activity is static: none stays for later tests
    }
  }

  private StartActivity launch() throws InterruptedException {
    controller = Robolectric.buildActivity(StartActivity.class).setup();
    settle();
    return controller.get();
  }

  private static String text(StartActivity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void offline() {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the app sees the device as offline.
    shadowOf(cm).setActiveNetworkInfo(null);
  }

  private static void notFirstStart() {
    // blockingAwait makes sure the dismissed step is stored before the launcher reads it.
    DaggerAppComponent.get().tutorialDataSource.get().dismissStep(TutorialStep.FIRST_START).blockingAwait();
  }

  @Test
  public void firstStartGoesThroughTheTutorialToTheMainScreen() throws Exception {
    StartActivity start = launch();
    Intent tutorial = nextStarted();
    assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
    // The start screen is paused while the tutorial is in front, and resumed once the tutorial
    // finishes.
    controller.pause();
    TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
    // Each pass clicks the shown button to move to the next page, for at most 10 pages, and stops
    // once the tutorial is finishing.
    for (int page = 0; page < 10 && !activity.isFinishing(); page++) {
      settle();
      android.view.ViewGroup pager = activity.findViewById(R.id.tutorial_pager);
      for (int i = 0; i < pager.getChildCount(); i++) { // each page's picture above its button shows a drawable
        View picture = ((android.view.ViewGroup) pager.getChildAt(i)).getChildAt(0);
        assertTrue(picture.isShown() && picture.getHeight() > 0 && picture.getBackground() != null);
      }
      // The click goes to the first visible view with the id button, so hidden pages in the pager
      // are skipped.
      clickShownButton(activity.getWindow().getDecorView());
    }
    assertTrue(activity.isFinishing());
    controller.resume();
    // The start screen gets up to 10 settles to react to the finished tutorial and move on.
    for (int i = 0; i < 10 && !start.isFinishing(); i++) {
      settle();
    }
    assertEquals("de.miritra.picapica.main.MainActivity", nextStarted().getComponent().getClassName());
    assertTrue(start.isFinishing());
  }

  /**
   * The search is depth-first. Hidden views are skipped together with their whole subtree. The
   * result is performClick's answer, true when a listener handled the click.
   */
  private static boolean clickShownButton(View view) {
    if (!view.isShown()) {
      return false;
    }
    if (view.getId() == R.id.button) {
      return view.performClick();
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        if (clickShownButton(group.getChildAt(i))) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void offlineWithoutDataShowsTheLoginScreen() throws Exception {
    notFirstStart();
    offline();
    StartActivity activity = launch();
    assertEquals(activity.getString(R.string.start_requires_login), text(activity, R.id.content));
    // Offline with no stored data, only the positive button is offered.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.positive).getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.negative).getVisibility());
  }

  @Test
  public void onlineWithoutDataShowsLoadingUntilTheSyncOpensTheMainScreen() throws Exception {
    notFirstStart();
    // Built here without launch, whose settle might also let the sync finish before the loading
    // state can be seen.
    controller = Robolectric.buildActivity(StartActivity.class).setup();
    StartActivity activity = controller.get();
    // The first state comes from background sources: wait for it, not for the sync.
    for (int i = 0; i < 40 && text(activity, R.id.content).isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    assertTrue(activity.findViewById(R.id.logo).getAnimation() != null); // loading (its text: welcome, or syncing once stored)
    for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
      settle();
    }
    assertEquals("de.miritra.picapica.main.MainActivity", nextStarted().getComponent().getClassName());
  }

  @Test
  public void anUnlistedAppVersionShowsTheUpdateState() throws Exception {
    notFirstStart();
    offline();
    DaggerAppComponent component = DaggerAppComponent.get();
    // The last sync time is stored in seconds, so the app counts as having data and the offline
    // start does not stop at the login text.
    component.sharedPreferences.get().edit().putLong("last_sync", System.currentTimeMillis() / 1000).commit();
    // The only listed version, 2.0, is written on the io scheduler and waited for before launch.
    Completable.fromAction(() -> component.database.get().getTrackingDao().upsert(Collections.singletonList(new AppVersion("2.0"))))
        .subscribeOn(Schedulers.io()).blockingAwait();
    StartActivity activity = launch();
    assertEquals("Ein Update der App ist nötig. Jetzt aktualisieren?", text(activity, R.id.content));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.positive).getVisibility());
  }

  @Test
  public void aSyncAnsweredGoneShowsTheUpdateDialogOnce() throws Exception {
    notFirstStart();
    // The server answers GET synchronization with 410. The finally block passes 0 to restore
    // normal answers for later tests in the class.
    BackendServer.refuse("GET synchronization", 410);
    try {
      StartActivity activity = launch();
      String update = activity.getString(R.string.update_required_message);
      // Exactly one matching dialog must have been shown, so a second one fails the test.
      assertEquals(1, ShadowDialog.getShownDialogs().stream()
          .filter(dialog -> update.equals(String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText()))).count());
    } finally {
      BackendServer.refuse("GET synchronization", 0);
    }
  }

  @Test
  public void withTheBackendDownTheFirstStartEndsLoadingAndTriesAgainOnItsButton() throws Exception {
    notFirstStart();
    // With the server down, the first start cannot sync and falls back to the login text.
    BackendServer.stop();
    StartActivity activity = launch();
    assertEquals(activity.getString(R.string.start_requires_login), text(activity, R.id.content));

    BackendServer.start(java.net.URI.create(System.getProperty("backend.url")).getPort()); // back at the app's address
    // The positive button retries the start, now against the restarted server at the same port.
    activity.findViewById(R.id.positive).performClick();
    for (int i = 0; i < 10 && !activity.isFinishing(); i++) {
      settle();
    }
    assertEquals("de.miritra.picapica.main.MainActivity", nextStarted().getComponent().getClassName());
  }
}
