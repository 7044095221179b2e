/*
 * Drives the register, cancel-card and about flows through real activities, with the app's calls
 * answered by BackendServer on a loopback port. Every activity a helper builds is recorded in
 * shown, and leaveScreens detaches each of them from Navigator after every test. The helpers type
 * into fields, click and then drain the main looper, and submitAndConfirm accepts the confirmation
 * dialog. Results are read back through the UserDataRepository from DaggerAppComponent. The
 * server's state lives as long as the class, so the tests use different contract numbers: 4711,
 * 4712, and 4720 or 4721.
 */
package de.miritra.picapica.user;

import static de.miritra.picapica.AppStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static de.miritra.picapica.AppStart.nextStarted;
import static de.miritra.picapica.AppStart.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import app.consent.nav.DaggerAppComponent;
import app.consent.nav.MainNavigator;
import backend.BackendServer;
import de.miritra.picapica.AppStart;
import de.miritra.picapica.R;
import de.miritra.picapica.electricmeter.input.ElectricMeterFragment;
import de.miritra.picapica.landing.LandingFragment;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.ralnevio.CheckRalneVioFragment;
import de.miritra.picapica.staticcontent.licenses.LicensesActivity;
import de.miritra.picapica.user.register.RegisterActivity;
import navigation.Navigator;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Register, cancel card and about screens in the real app, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    private static final List<Activity> shown = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // start(0) lets the system pick a free port, and the returned base URL becomes backend.url
        // once, before any test builds an activity.
        System.setProperty("backend.url", BackendServer.start(0));
    }

    @After
    public void leaveScreens() {
        for (Activity a : shown) {
            Navigator.detach(a); // the navigator's front activity is static: none stays for later tests
        }
    }

    /**
     * Each call asks the component's provider again; the tests read user data, token and login
     * state through it and call logout on it.
     */
    private static UserDataRepository repository() {
        return DaggerAppComponent.get().userDataRepository.get();
    }

    /**
     * This returns the same activity, so it can wrap a build call in one expression.
     */
    private static <T extends Activity> T shown(T activity) {
        shown.add(activity);
        return activity;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as a dialog, a fragment
        // change or a result on the main thread, before the next step looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /**
     * The type and the logged-in flag reach the screen only through buildExtras; in these tests
     * type 0 leaves the family-member form hidden and type 1 shows it.
     */
    private static RegisterActivity register(int type, boolean loggedIn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtras(RegisterActivity.buildExtras(type, loggedIn));
        return shown(Robolectric.buildActivity(RegisterActivity.class, intent).setup().get());
    }

    /** The main screen, with the navigator's command for the screen run on it. */
    private static MainActivity main(Consumer<MainNavigator> open) {
        // The activity is resumed by setup before the command runs, and idling afterwards lets the
        // fragment transaction the command posts take place.
        MainActivity main = shown(Robolectric.buildActivity(MainActivity.class).setup().get());
        open.accept(DaggerAppComponent.get().mainNavigator.get());
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The privacy box must be ticked before registering; the positive button of the latest
     * AlertDialog confirms, and the method then waits until the activity reports it is finishing.
     */
    private void submitAndConfirm(Activity a) throws InterruptedException {
        click(a, R.id.check_accept_privacy);
        click(a, R.id.register);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
    }

    @Test
    public void registersPartnerThenFamilyMemberAndShowsTheKnownUser() throws Exception {
        // Turned while half filled in, a date too: the form keeps what was typed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtras(RegisterActivity.buildExtras(0, false));
        // The controller is kept so that recreate can be called on it later.
        ActivityController<RegisterActivity> turned = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        type(turned.get(), R.id.contract_partner_first_name, "Max");
        type(turned.get(), R.id.contract_partner_birth_day, "5");
        // recreate destroys this instance and builds a new one from its saved state, so
        // turned.get() now gives the new activity, which is the one recorded in shown.
        turned.recreate();
        RegisterActivity partner = shown(turned.get());
        assertEquals("Max", ((EditText) partner.findViewById(R.id.contract_partner_first_name)).getText().toString());
        assertEquals("5", ((EditText) partner.findViewById(R.id.contract_partner_birth_day)).getText().toString());
        assertEquals(View.GONE, partner.findViewById(R.id.family_member_form).getVisibility());
        type(partner, R.id.input_contract_number, "4711");
        type(partner, R.id.contract_partner_last_name, "Muster");
        type(partner, R.id.contract_partner_birth_month, "3");
        type(partner, R.id.contract_partner_birth_year, "1980");
        submitAndConfirm(partner);
        UserData stored = repository().observeUserData().blockingFirst().get();
        assertEquals("Max", stored.getFirstName());
        // Date's deprecated constructor takes the year minus 1900 and a month counted from 0, so
        // the typed day 5, month 3 and year 1980 become (80, 2, 5).
        assertEquals(new Date(80, 2, 5), stored.getBirthday());
        // A present token shows that the registration answer was stored locally.
        assertTrue(repository().token().blockingFirst().isPresent());
        await(() -> repository().observeUserData().blockingFirst().get().isPhysicalCardOnly()); // the sync brought the card
        Navigator.detach(partner); // finished, as the system would destroy it
        MainActivity main = main(MainNavigator::showLanding);
        // The drawer header is filled asynchronously, so the test waits until it shows first and
        // last name joined by a space.
        await(() -> "Max Muster".equals(((TextView) main.findViewById(R.id.materialDrawerAccountHeaderName)).getText().toString())); // in the drawer

        // The family type comes preselected from the arguments; the stand-in knows the partner by name.
        RegisterActivity member = register(1, false);
        assertEquals(View.VISIBLE, member.findViewById(R.id.family_member_form).getVisibility());
        click(member, R.id.female);
        type(member, R.id.input_member_first_name, "Erika");
        type(member, R.id.input_member_last_name, "Muster");
        type(member, R.id.member_birth_day, "31");
        type(member, R.id.member_birth_month, "12");
        type(member, R.id.member_birth_year, "2001");
        type(member, R.id.input_contract_number, "4711");
        // The partner's names are typed in lower case; they still match because the server
        // compares them with equalsIgnoreCase.
        type(member, R.id.contract_partner_first_name, "max");
        type(member, R.id.contract_partner_last_name, "muster");
        submitAndConfirm(member);
        stored = repository().observeUserData().blockingFirst().get();
        assertEquals("Erika", stored.getFirstName());
        // The salutation is stored as the text of the string resource of the chosen option, not as
        // a view id.
        assertEquals(member.getString(R.string.female), stored.getSalutation());

        // Opened for the known user: filled in and locked.
        RegisterActivity known = register(0, true);
        // The stored user is filled into the form asynchronously, so the test waits for it before
        // checking the other fields.
        await(() -> "Erika".equals(((TextView) known.findViewById(R.id.input_member_first_name)).getText().toString()));
        // Position 1 is the family-member type that the data was registered with; disabled fields
        // show the form is locked.
        assertEquals(1, ((Spinner) known.findViewById(R.id.type)).getSelectedItemPosition());
        assertFalse(known.findViewById(R.id.input_contract_number).isEnabled());
        assertEquals("31", ((TextView) known.findViewById(R.id.member_birth_day)).getText().toString());
    }

    @Test
    public void aTileForTheLoggedInLeadsThroughRegistrationToItsScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        int[] tiles = {2, 4}; // projects (green-power check for a new partner) and meter reading, each logged out from the launcher
        // The expected fragment class for each tile, in the same order as tiles.
        Class<?>[] screens = {CheckRalneVioFragment.class, ElectricMeterFragment.class};
        for (int i = 0; i < 2; i++) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppStart.toMain()).setup();
            shown(main.get());
            settle();
            // Each call to nextStarted takes one started intent, so draining them here leaves only
            // intents from the tile flow for the read further down.
            while (nextStarted() != null) {
                // what the start itself opened
            }
            RecyclerView home = main.get().findViewById(R.id.landing_recycler);
            // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
            // the tile is scrolled into view and settled first.
            home.scrollToPosition(tiles[i]);
            settle();
            home.findViewHolderForAdapterPosition(tiles[i]).itemView.performClick();
            settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Anmelden"
            settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // "Als Vertragspartner"
            settle();
            // Robolectric records started activities but does not launch them, so main is stopped
            // by hand and the register screen is built from the recorded intent.
            main.pause().stop();
            ActivityController<RegisterActivity> partner = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup();
            shown(partner.get());
            // The round index makes the contract number differ per round, 4720 and then 4721,
            // because the server refuses a second contract partner for the same number with 409.
            type(partner.get(), R.id.input_contract_number, "472" + i);
            type(partner.get(), R.id.contract_partner_first_name, "Max");
            type(partner.get(), R.id.contract_partner_last_name, "Muster");
            type(partner.get(), R.id.contract_partner_birth_day, "5");
            type(partner.get(), R.id.contract_partner_birth_month, "3");
            type(partner.get(), R.id.contract_partner_birth_year, "1980");
            submitAndConfirm(partner.get());
            // The steps follow Android's order on return: the leaving activity pauses, main
            // resumes, and only then is the register screen stopped and destroyed.
            partner.pause();
            main.restart().start().resume(); // back in front as the register screen ends
            partner.stop().destroy();
            settle();
            // Back in front, main shows the screen of the tile that was tapped rather than the
            // landing page.
            assertEquals(screens[i], main.get().getSupportFragmentManager().findFragmentById(R.id.content_container).getClass());
            main.pause().stop().destroy();
            // Logging out lets the next round, and later tests, start logged out as the tile flow
            // requires.
            repository().logout().blockingAwait();
        }
    }

    @Test
    public void eachValidationErrorShowsOnItsFieldAndSendsNothing() throws Exception {
        // A contract-partner form, logged out, submitted with only the privacy box ticked and a
        // lone birth day.
        RegisterActivity a = register(0, false);
        click(a, R.id.check_accept_privacy);
        type(a, R.id.contract_partner_birth_day, "5"); // a half-typed birthday is no birthday
        click(a, R.id.register);
        assertEquals(a.getString(2131952685), error(a, R.id.input_contract_number).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.contract_partner_first_name).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.contract_partner_last_name).toString());

        // A contract number with a dash fails the format check; switching the spinner to position
        // 1 also brings the member's name fields into validation.
        type(a, R.id.input_contract_number, "47-11");
        ((Spinner) a.findViewById(R.id.type)).setSelection(1);
        click(a, R.id.register);
        assertEquals(a.getString(R.string.error_invalid_contract_number), error(a, R.id.input_contract_number).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.input_member_first_name).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.input_member_last_name).toString());
        // No AlertDialog as the latest dialog means the confirmation was never offered, and the
        // repository stays logged out.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // no confirmation asked
        assertFalse(repository().loggedIn().blockingFirst());
    }

    @Test
    public void cancelCardSendsAndShowsTheCancelledState() throws Exception {
        // Registering straight through the repository skips the form; 4712 is used because 4711
        // may already be taken by the first test on the same server.
        repository().registerUser(new UserData(null, "Max", "Muster", new Date(0), "4712", null, null)).blockingAwait();
        // A User parsed from JSON with only hasPhysicalCard set gives the local data a card
        // without waiting for a synchronization.
        repository().applyUpdate(new Gson().fromJson("{\"hasPhysicalCard\":true}", User.class));
        MainActivity host = main(MainNavigator::showCancelCard);
        click(host, R.id.send);
        await(() -> host.findViewById(R.id.canceledLabel).getVisibility() == View.VISIBLE);
        assertFalse(repository().observeUserData().blockingFirst().get().isPhysicalCardOnly()); // the stand-in took it
        assertEquals(View.GONE, host.findViewById(R.id.content).getVisibility());
        // After the cancellation the form content is hidden, and the send button is relabelled to
        // close the screen.
        assertEquals(host.getString(R.string.cardCanceledAction), ((TextView) host.findViewById(R.id.send)).getText().toString());
        click(host, R.id.send); // closes it, back to the start
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.content_container) instanceof LandingFragment);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheShippedLicences() throws Exception {
        MainActivity host = main(MainNavigator::showAbout);
        // The about_version string is formatted with "1.0" as its argument before the comparison.
        assertEquals(host.getString(R.string.about_version, "1.0"), ((TextView) host.findViewById(R.id.version)).getText().toString());
        click(host, R.id.licenses);
        // The licenses click only records the intent, so it is fetched here and used to build
        // LicensesActivity below.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), started.getComponent().getClassName());

        LicensesActivity licenses = shown(Robolectric.buildActivity(LicensesActivity.class, started).setup().get());
        // The WebView shadow records the last URL loaded, here the bundled licenses.html asset.
        assertEquals("file:///android_asset/licenses.html", shadowOf((android.webkit.WebView) licenses.findViewById(R.id.content)).getLastLoadedUrl());
        // read() gives -1 on an empty stream, so a positive first byte shows the asset is packaged
        // and has content.
        assertTrue(licenses.getAssets().open("licenses.html").read() > 0);
    }
}
