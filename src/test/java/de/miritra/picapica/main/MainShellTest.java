/*
 * Launches the real MainActivity through AppStart against a local BackendServer and drives it as a
 * user would. Drawer rows are clicked through the drawer's own RecyclerView, and the account
 * header flips the drawer between the main list and the user list. Results are read back through
 * outcome, which looks first at started intents, then at newly shown dialogs, then at the fragment
 * in the content container. The dialog baseline that outcome compares against is set by start, so
 * each test calls start before outcome. Every controller that start builds is torn down after the
 * test.
 */
package de.miritra.picapica.main;

import static de.miritra.picapica.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.consent.nav.DaggerAppComponent;
import backend.BackendServer;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import de.miritra.picapica.AppStart;
import de.miritra.picapica.R;
import de.miritra.picapica.landing.LandingFragment;
import de.miritra.picapica.user.UserData;
import errors.GoneException;
import errors.NoResponseException;
import errors.UnauthorizedException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import tutorial.TutorialStep;

/** The main screen after the app's start: drawer, home tiles, back and the error stream. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // the whole drawer laid out
public class MainShellTest {

  /**
   * The backend starts once per class on a free port (0), and its URL is published under
   * backend.url before any activity is built.
   */
  @BeforeClass
  public static void backend() throws Exception {
    System.setProperty("backend.url", BackendServer.start(0));
  }

  /**
   * Every controller built by start, so that close can take each one through pause, stop and
   * destroy.
   */
  private final List<ActivityController<?>> opened = new ArrayList<>();
  /**
   * Number of dialogs shown when start finished. outcome reports only dialogs beyond this count
   * and moves the count forward when it reports one.
   */
  private int dialogs;

  @After
  public void close() {
    for (ActivityController<?> controller : opened) {
      // The calls follow the lifecycle order: a controller is paused before it is stopped, and
      // stopped before it is destroyed.
      controller.pause().stop().destroy(); // the navigator lets go of them
    }
  }

  /** The launcher syncs with the stand-in and opens the main screen, past the given tutorials. */
  private MainActivity start(TutorialStep... seen) {
    // Both permissions are granted before the activity is built, so the start path runs as if the
    // user had already allowed them.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS,
        android.Manifest.permission.ACCESS_FINE_LOCATION);
    Intent main = AppStart.toMain(seen);
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
    opened.add(controller);
    // settle lets the start's asynchronous work finish. The empty loop then drains every intent
    // queued so far, so later nextStarted calls see only what a test action started.
    settle();
    while (nextStarted() != null) {
      // what the start itself opened
    }
    // Baseline for outcome: any dialog that the start itself showed is already counted here.
    dialogs = ShadowDialog.getShownDialogs().size(); // Play services' "not supported" among them
    return controller.get();
  }

  private static Drawer drawer(MainActivity activity) {
    try {
      // drawer is a private field of MainActivity and is read by reflection. A missing field or a
      // failed access becomes an AssertionError, so the test fails instead of going on with null.
      java.lang.reflect.Field field = MainActivity.class.getDeclaredField("drawer");
      field.setAccessible(true);
      return (Drawer) field.get(activity);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** The drawer's items, by resource name (web content entries by their content id). */
  private static List<String> items(MainActivity activity) {
    List<String> names = new ArrayList<>();
    for (IDrawerItem item : drawer(activity).getDrawerItems()) {
      long id = item.getIdentifier();
      // Identifiers above 1000 are treated as resource ids and turned into their entry names.
      // Smaller ones, such as the web content entries 1 and 2, stay as numbers.
      names.add(id > 1000 ? activity.getResources().getResourceEntryName((int) id) : String.valueOf(id));
    }
    return names;
  }

  private static Fragment shown(MainActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.content_container);
  }

  private static String text(View view) {
    return view == null ? null : ((TextView) view).getText().toString();
  }

  /** Opens the drawer and clicks the row for the item, as a finger does; the drawer then slides shut. */
  private static void click(MainActivity activity, long id) {
    Drawer drawer = drawer(activity);
    // Opening without animation makes the rows available at once.
    drawer.getDrawerLayout().openDrawer(androidx.core.view.GravityCompat.START, false);
    RecyclerView list = drawer.getRecyclerView();
    int position = drawer.getPosition(id);
    // The row is scrolled into view and the layout settled first, because
    // findViewHolderForAdapterPosition returns null for a row that has no bound holder.
    list.scrollToPosition(position);
    settle();
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    animate(activity);
  }

  /** Runs the main looper and draws, which moves the drawer's slide on. */
  private static void animate(MainActivity activity) {
    // 20 × 50 ms gives one second of looper time, with a draw after each step.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      activity.getWindow().getDecorView().draw(new android.graphics.Canvas());
    }
    settle();
  }

  private void toggleUserList(MainActivity activity) {
    // Each click on the account header flips the drawer between the main list and the user list,
    // so callers that want the main list back toggle twice.
    drawer(activity).getHeader().performClick();
    settle();
  }

  /** What the last action led to: the activity or address started, a dialog's message, else the screen shown. */
  private String outcome(MainActivity activity) {
    Intent started = nextStarted();
    if (started != null) {
      // An explicit intent is reported by its component's short class name, and an implicit one by
      // its data string.
      return started.getComponent() != null ? started.getComponent().getShortClassName() : started.getDataString();
    }
    List<Dialog> shown = ShadowDialog.getShownDialogs();
    // Only a dialog beyond the recorded count is new. It is dismissed and the count raised, so the
    // next call does not report it again.
    if (shown.size() > dialogs) {
      dialogs = shown.size();
      Dialog dialog = shown.get(shown.size() - 1);
      dialog.dismiss();
      return text(dialog.findViewById(android.R.id.message));
    }
    // With nothing started and no new dialog, the fragment in the content container is the
    // outcome.
    return shown(activity).getClass().getSimpleName();
  }

  @Test
  public void drawerFollowsTheUserThroughLoginConsentAndLogout() {
    MainActivity activity = start();
    // Logged out, the main list has 16 rows, with the web content entries 1 and 2 between contact
    // and about.
    List<String> main = Arrays.asList("itemStart", "drawer_item_card", "itemAllOffers", "itemSearch", "itemLimitedTimeOffers",
        "itemOfferFinder", "itemRaffles", "drawer_item_projects", "itemCustomerService", "itemElectricMeter", "itemTutorial",
        "itemContact", "1", "2", "itemAbout", "itemWebsite"); // the web content menu entries after contact, the raffle running
    assertEquals(main, items(activity));
    assertEquals(activity.getString(R.string.login), text(activity.findViewById(R.id.materialDrawerAccountHeaderName)));
    toggleUserList(activity);
    assertEquals(Arrays.asList("itemUser", "itemSetting"), items(activity));
    toggleUserList(activity);

    // Registered (as the register screen does it), with the consent to store data: favourites and saving history too.
    DaggerAppComponent.get().userDataRepository.get().registerUser(new UserData(null, "Max", "Muster", new Date(0), "4711", null, null)).blockingAwait();
    // await polls until the sync that follows registration has brought the physical-card-only
    // flag. Only then are the header name and the list checked.
    await(() -> DaggerAppComponent.get().userDataRepository.get().observeUserData().blockingFirst().get().isPhysicalCardOnly()); // the sync after it
    assertEquals("Max Muster", text(activity.findViewById(R.id.materialDrawerAccountHeaderName)));
    // Compared with the logged-out list, favourites and saving history are added and the web
    // content entries 1 and 2 are dropped, leaving 16 rows again.
    List<String> linked = Arrays.asList("itemStart", "drawer_item_card", "itemAllOffers", "itemSearch", "itemFavorites",
        "itemLimitedTimeOffers", "itemOfferFinder", "itemSavingHistory", "itemRaffles", "drawer_item_projects", "itemCustomerService",
        "itemElectricMeter", "itemTutorial", "itemContact", "itemAbout", "itemWebsite");
    assertEquals(linked, items(activity));
    toggleUserList(activity); // the stand-in knows the card as physical only: it may be cancelled
    assertEquals(Arrays.asList("itemUser", "itemCancelCard", "itemSetting", "itemLogout", "itemPrivacy"), items(activity));

    // Consent withdrawn on the privacy screen, confirmed in its prompt, then given again.
    click(activity, R.id.itemPrivacy);
    View privacy = shown(activity).getView();
    assertTrue(text(privacy.findViewById(R.id.content)).length() > 0);
    assertTrue(privacy.findViewById(R.id.accept_data_storage).isShown());
    // The first tap on accept_data_storage withdraws the consent and reveals save. Save then asks
    // for confirmation in an AlertDialog, which is found by its message text.
    privacy.findViewById(R.id.accept_data_storage).performClick();
    settle();
    assertTrue(privacy.findViewById(R.id.save).isShown());
    privacy.findViewById(R.id.save).performClick();
    settle();
    ArrayList<View> question = new ArrayList<>();
    ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(question, "Möchtest du deine Zustimmung zur Datenspeicherung wirklich zurückziehen?", View.FIND_VIEWS_WITH_TEXT);
    assertTrue(!question.isEmpty() && question.get(0).isShown());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // await polls the backend's first user record until dataCollectionAllowed is false, which
    // shows that the withdrawal reached the server.
    await(() -> !BackendServer.users().get(0).get("dataCollectionAllowed").getAsBoolean());
    assertEquals(main, items(activity));
    assertTrue(shown(activity) instanceof LandingFragment); // back at the start
    // The drawer still shows the main list here, so one toggle opens the user list for the privacy
    // row.
    toggleUserList(activity);
    click(activity, R.id.itemPrivacy);
    privacy = shown(activity).getView();
    assertTrue(privacy.findViewById(R.id.accept_data_storage).isShown());
    privacy.findViewById(R.id.accept_data_storage).performClick();
    settle();
    assertTrue(privacy.findViewById(R.id.save).isShown());
    privacy.findViewById(R.id.save).performClick();
    // Giving the consent again needs no confirmation dialog: save alone sets the backend flag back
    // to true.
    await(() -> BackendServer.users().get(0).get("dataCollectionAllowed").getAsBoolean());
    assertEquals(linked, items(activity));

    // Once the card is cancelled there is nothing more to cancel.
    DaggerAppComponent.get().userDataRepository.get().applyUpdate(new com.google.gson.Gson().fromJson("{\"hasPhysicalCard\":false}", de.miritra.picapica.user.User.class));
    settle();
    toggleUserList(activity);
    assertEquals(Arrays.asList("itemUser", "itemSetting", "itemLogout", "itemPrivacy"), items(activity));

    click(activity, R.id.itemLogout);
    // Logout clears the logged-in state and returns the drawer and header to their logged-out
    // contents.
    assertFalse(DaggerAppComponent.get().userDataRepository.get().loggedIn().blockingFirst());
    assertTrue(shown(activity) instanceof LandingFragment);
    assertEquals(activity.getString(R.string.login), text(activity.findViewById(R.id.materialDrawerAccountHeaderName)));
    assertEquals(main, items(activity));
  }

  @Test
  public void eachDrawerItemTileAndSlideOpensItsScreen() {
    // The three steps are passed as already seen.
    MainActivity activity = start(TutorialStep.OFFERS, TutorialStep.CUSTOMER_SERVICE, TutorialStep.SPONSORING);
    String loginRequired = activity.getString(R.string.login_required_message);
    List<String> opened = new ArrayList<>();
    for (String item : items(activity)) {
      // Names from items are turned back into ids: resource entry names through getIdentifier, and
      // web content entries by parsing their number.
      click(activity, item.startsWith("item") || item.startsWith("drawer") ? activity.getResources().getIdentifier(item, "id", activity.getPackageName()) : Long.parseLong(item));
      opened.add(outcome(activity));
    }
    // One outcome for each of the 16 main-list rows, in drawer order. Rows that need a login give
    // the login-required message, and rows that open a website give their address.
    assertEquals(Arrays.asList("LandingFragment", "AllOffersListFragment", "AllOffersListFragment", ".offer.search.SearchActivity",
        "OfferListTitleFragment", "OfferFinderFragment", "RaffleFragment", "ProjectsFragment", "https://service.utility.example/online",
        loginRequired, ".tutorial.TutorialActivity", "ContactFragment", ".webview.WebviewContentActivity", "https://www.utility.example/faq",
        "AboutFragment", "http://www.utility.example"), opened);
    toggleUserList(activity);
    // The header toggle needs no pairing here, because clicking a row lets the drawer slide shut.
    click(activity, R.id.itemUser);
    assertEquals("RegisterFragment", outcome(activity));
    toggleUserList(activity);
    click(activity, R.id.itemSetting);
    assertEquals("HelpFragment", outcome(activity));

    DaggerAppComponent.get().mainNavigator.get().showLanding();
    settle();
    RecyclerView home = activity.findViewById(R.id.landing_recycler);
    ViewGroup pager = home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_pager);
    // The page in view is the pager child whose left edge equals the pager's scroll offset, and
    // only its image is clicked.
    for (int i = 0; i < pager.getChildCount(); i++) {
      if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
        pager.getChildAt(i).findViewById(R.id.image_view).performClick(); // the first slide: the raffle
      }
    }
    settle();
    assertEquals("RaffleFragment", outcome(activity));
    DaggerAppComponent.get().mainNavigator.get().showLanding();
    settle();
    home = activity.findViewById(R.id.landing_recycler);
    opened.clear();
    // Position 0 is the slider, so tiles start at 1. After each click the landing is shown again
    // and the recycler looked up anew, so the click goes to the view that is on screen at that
    // point.
    for (int i = 1; i < home.getAdapter().getItemCount(); i++) {
      home.scrollToPosition(i);
      settle();
      home.findViewHolderForAdapterPosition(i).itemView.performClick();
      settle();
      opened.add(outcome(activity));
      DaggerAppComponent.get().mainNavigator.get().showLanding();
      settle();
      home = activity.findViewById(R.id.landing_recycler);
    }
    // card, projects (for the logged-in only), service, meter reading (the same), WhatsApp, the dashboard's web content
    assertEquals(Arrays.asList("AllOffersListFragment", loginRequired, "https://service.utility.example/online", loginRequired,
        "https://wa.me/490000000000", ".webview.WebviewContentActivity"), opened);
  }

  @Test
  public void backClosesTheDrawerThenGoesHomeThenEndsTheActivity() {
    MainActivity activity = start();
    click(activity, R.id.itemContact);
    drawer(activity).getDrawerLayout().openDrawer(androidx.core.view.GravityCompat.START, false);
    settle();
    // The first back only closes the open drawer, and the contact screen stays.
    activity.onBackPressed();
    animate(activity);
    assertFalse(drawer(activity).isDrawerOpen());
    assertEquals("ContactFragment", shown(activity).getClass().getSimpleName());
    // The second back returns from a non-landing screen to the landing.
    activity.onBackPressed();
    settle();
    assertTrue(shown(activity) instanceof LandingFragment);
    assertFalse(activity.isFinishing());
    // Back on the landing, the activity finishes.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void errorsOnTheEventStreamShowTheirToastOrDialog() {
    MainActivity activity = start();
    app.di.EventStream events = DaggerAppComponent.get().eventStream.get();
    // NoResponseException shows a toast rather than a dialog.
    events.publish(new NoResponseException(null));
    settle();
    assertEquals(activity.getString(R.string.error_no_response), ShadowToast.getTextOfLatestToast());
    events.publish(new UnauthorizedException(null));
    settle();
    // outcome reads this dialog, dismisses it and raises the baseline, so the update dialog that
    // follows is the latest one.
    assertEquals(activity.getString(R.string.session_expired_message), outcome(activity));
    events.publish(new GoneException(null));
    settle();
    AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals(activity.getString(R.string.update_required_message), text(update.findViewById(android.R.id.message)));
    update.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // to the store, and the app ends
    settle();
    // The positive button starts a store intent with the market scheme and finishes the activity.
    assertTrue(nextStarted().getDataString().startsWith("market://"));
    assertTrue(activity.isFinishing());
  }

  /** Hands the app the review library's own fake, counting the review flows launched with it. */
  @Implements(ReviewManagerFactory.class)
  public static class Reviews {
    /**
     * Static and never reset, so it counts across every start in a test.
     */
    static int launched;

    @Implementation
    public static ReviewManager create(Context context) {
      return new FakeReviewManager(context) {
        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
          // Counts first, then leaves the flow itself to the library's fake.
          launched++;
          return super.launchReviewFlow(activity, info);
        }
      };
    }
  }

  @Test
  @Config(shadows = Reviews.class, instrumentedPackages = "com.google.android.play.core.review")
  public void aRegisteredUserIsAskedForAReviewFromTheThirdStart() {
    // The user is registered before the first start, so the review count runs from that start.
    DaggerAppComponent.get().userDataRepository.get().registerUser(new UserData(null, "Max", "Muster", new Date(0), "4713", null, null)).blockingAwait();
    start();
    start();
    // Two starts do not launch a review, and the third does.
    assertEquals(0, Reviews.launched);
    start();
    assertTrue(Reviews.launched > 0);
  }
}
