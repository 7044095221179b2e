package de.miritra.picapica.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.inject.Provider;

import about.AboutPresenter;
import app.consent.nav.BaseActivity;
import app.consent.nav.OptionalValue;
import app.consent.nav.PreferenceStoreProvider;
import app.consent.nav.SecureStoreProvider;
import app.consent.nav.SharedPreferencesProvider;
import app.di.AuthInterceptorFactory;
import app.di.EventBusFactory;
import app.di.GsonFactory;
import app.di.LoggingInterceptorFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;
import app.di.UserDataServiceFactory;
import app.sync2.SyncRepository;
import backend.BackendServer;
import cancellation.CancelCardPresenter;
import consent.ConsentRepository;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import de.miritra.picapica.R;
import de.miritra.picapica.staticcontent.about.AboutFragment;
import de.miritra.picapica.staticcontent.licenses.LicensesActivity;
import de.miritra.picapica.user.cancelcard.CancelCardFragment;
import de.miritra.picapica.user.register.RegisterActivity;
import de.miritra.picapica.user.register.RegisterFragment;
import io.reactivex.Observable;
import io.reactivex.Single;
import navigation.Navigator;
import push.PushRegistry;
import registration.RegisterPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Register, cancel card and about screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensTest.App.class) // until MainApplication, and with it the component, compiles
public class UserScreensTest {

    /** Builds the user repository on the app's factories and hands out the presenters as the component's entries do. */
    public static class App extends Application implements HasAndroidInjector {
        final List<String> syncs = new ArrayList<>();
        final Navigator navigator = new Navigator();
        UserDataRepository repository;

        UserDataRepository repository() {
            if (repository == null) {
                Provider<Context> context = () -> this;
                Provider<Gson> gson = GsonFactory.create();
                UserDataRestService[] rest = new UserDataRestService[1];
                repository = new UserDataRepository(PreferenceStoreProvider.create(SharedPreferencesProvider.create(context)).get(),
                        SecureStoreProvider.create(context, gson).get(), new HashSet<>(),
                        () -> (PushRegistry) Proxy.newProxyInstance(getClassLoader(), new Class[]{PushRegistry.class}, (p, m, a) -> Single.just(OptionalValue.of("push-1"))),
                        () -> (SyncRepository) Proxy.newProxyInstance(getClassLoader(), new Class[]{SyncRepository.class}, (p, m, a) -> syncs.add(m.getName()) ? Observable.just(true) : null),
                        () -> rest[0]);
                Provider<ConsentRepository> self = () -> repository;
                rest[0] = UserDataServiceFactory.create(RetrofitFactory.create(OkHttpClientFactory.create(AuthInterceptorFactory.create(self),
                        LoggingInterceptorFactory.create()), gson, self, EventBusFactory.create()::get)).get();
            }
            return repository;
        }

        @Override
        public AndroidInjector<Object> androidInjector() {
            return target -> {
                if (target instanceof RegisterFragment) {
                    ((RegisterFragment) target).setPresenter(new RegisterPresenter(repository(), navigator, ((Fragment) target).getArguments() == null));
                } else if (target instanceof CancelCardFragment) {
                    ((CancelCardFragment) target).setPresenter(new CancelCardPresenter(repository(), navigator));
                } else if (target instanceof AboutFragment) {
                    ((AboutFragment) target).setPresenter(new AboutPresenter(this, navigator));
                }
            };
        }
    }

    /** Holds a main-screen fragment in its container, as MainActivity does. */
    public static class Host extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_register;
        }
    }

    private App app;
    private static final List<Activity> shown = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        System.setProperty("backend.url", BackendServer.start(0));
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void leaveScreens() {
        for (Activity a : shown) {
            Navigator.detach(a); // the navigator's front activity is static: none stays for later tests
        }
    }

    private static <T extends Activity> T shown(T activity) {
        shown.add(activity);
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    private static RegisterActivity register(int type, boolean loggedIn) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtras(RegisterActivity.buildExtras(type, loggedIn));
        return shown(Robolectric.buildActivity(RegisterActivity.class, intent).setup().get());
    }

    private static Host host(Fragment fragment) {
        Host host = shown(Robolectric.buildActivity(Host.class).setup().get());
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private void submitAndConfirm(Activity a) throws InterruptedException {
        click(a, R.id.check_accept_privacy);
        click(a, R.id.register);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
    }

    @Test
    public void registersPartnerThenFamilyMemberAndShowsTheKnownUser() throws Exception {
        RegisterActivity partner = register(0, false);
        assertEquals(View.GONE, partner.findViewById(R.id.family_member_form).getVisibility());
        type(partner, R.id.input_contract_number, "4711");
        type(partner, R.id.contract_partner_first_name, "Max");
        type(partner, R.id.contract_partner_last_name, "Muster");
        type(partner, R.id.contract_partner_birth_day, "5");
        type(partner, R.id.contract_partner_birth_month, "3");
        type(partner, R.id.contract_partner_birth_year, "1980");
        submitAndConfirm(partner);
        UserData stored = app.repository().observeUserData().blockingFirst().get();
        assertEquals("Max", stored.getFirstName());
        assertEquals(new Date(80, 2, 5), stored.getBirthday());
        assertTrue(app.repository().token().blockingFirst().isPresent());
        assertEquals("[requestSync]", app.syncs.toString());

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
        type(member, R.id.contract_partner_first_name, "max");
        type(member, R.id.contract_partner_last_name, "muster");
        submitAndConfirm(member);
        stored = app.repository().observeUserData().blockingFirst().get();
        assertEquals("Erika", stored.getFirstName());
        assertEquals(member.getString(R.string.female), stored.getSalutation());

        // Opened for the known user: filled in and locked.
        RegisterActivity known = register(0, true);
        await(() -> "Erika".equals(((TextView) known.findViewById(R.id.input_member_first_name)).getText().toString()));
        assertEquals(1, ((Spinner) known.findViewById(R.id.type)).getSelectedItemPosition());
        assertFalse(known.findViewById(R.id.input_contract_number).isEnabled());
        assertEquals("31", ((TextView) known.findViewById(R.id.member_birth_day)).getText().toString());
    }

    @Test
    public void eachValidationErrorShowsOnItsFieldAndSendsNothing() throws Exception {
        RegisterActivity a = register(0, false);
        click(a, R.id.check_accept_privacy);
        type(a, R.id.contract_partner_birth_day, "5"); // a half-typed birthday is no birthday
        click(a, R.id.register);
        assertEquals(a.getString(2131952685), error(a, R.id.input_contract_number).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.contract_partner_first_name).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.contract_partner_last_name).toString());

        type(a, R.id.input_contract_number, "47-11");
        ((Spinner) a.findViewById(R.id.type)).setSelection(1);
        click(a, R.id.register);
        assertEquals(a.getString(R.string.error_invalid_contract_number), error(a, R.id.input_contract_number).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.input_member_first_name).toString());
        assertEquals(a.getString(R.string.error_field_required), error(a, R.id.input_member_last_name).toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog); // no confirmation asked
        assertFalse(app.repository().loggedIn().blockingFirst());
    }

    @Test
    public void cancelCardSendsAndShowsTheCancelledState() throws Exception {
        app.repository().registerUser(new UserData(null, "Max", "Muster", new Date(0), "4711", null, null)).blockingAwait();
        app.repository().applyUpdate(new Gson().fromJson("{\"hasPhysicalCard\":true}", User.class));
        Host host = host(new CancelCardFragment());
        click(host, R.id.send);
        await(() -> host.findViewById(R.id.canceledLabel).getVisibility() == View.VISIBLE);
        assertFalse(app.repository().observeUserData().blockingFirst().get().isPhysicalCardOnly()); // the stand-in took it
        assertEquals(View.GONE, host.findViewById(R.id.content).getVisibility());
        assertEquals(host.getString(R.string.cardCanceledAction), ((TextView) host.findViewById(R.id.send)).getText().toString());
        click(host, R.id.send);
        assertTrue(host.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheShippedLicences() throws Exception {
        Host host = host(new AboutFragment());
        assertEquals(host.getString(R.string.about_version, "1.0"), ((TextView) host.findViewById(R.id.version)).getText().toString());
        click(host, R.id.licenses);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LicensesActivity.class.getName(), started.getComponent().getClassName());

        LicensesActivity licenses = shown(Robolectric.buildActivity(LicensesActivity.class, started).setup().get());
        assertEquals("file:///android_asset/licenses.html", shadowOf((android.webkit.WebView) licenses.findViewById(R.id.content)).getLastLoadedUrl());
        assertTrue(licenses.getAssets().open("licenses.html").read() > 0);
    }
}
