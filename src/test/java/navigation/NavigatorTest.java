package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.consent.nav.BaseActivity;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import de.miritra.picapica.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = NavigatorTest.App.class) // a bare screen, nothing injected
public class NavigatorTest {

    public static class App extends Application implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> { };
        }
    }

    public static class Screen extends BaseActivity {
        @Override
        protected int getLayoutId() {
            return R.layout.activity_popup_container;
        }
    }

    @Test
    public void queuedCommandRunsOnceAnActivityResumes() {
        Navigator navigator = new Navigator();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).create().start();
        navigator.navigate(new NavigationCommands.StartActivity(Screen.class, Intent.FLAG_ACTIVITY_CLEAR_TOP));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Screen.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

        controller.pause();
        navigator.openUrl("https://www.utility.example");
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertEquals("https://www.utility.example", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        controller.pause();
    }
}
