package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.consent.nav.DaggerAppComponent;
import app.consent.nav.MainNavigator;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.staticcontent.licenses.LicensesActivity;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    @Test
    public void queuedCommandRunsOnceAnActivityResumes() {
        MainNavigator navigator = DaggerAppComponent.get().mainNavigator.get();
        ActivityController<LicensesActivity> controller = Robolectric.buildActivity(LicensesActivity.class).create().start();
        navigator.restartMain();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

        controller.pause();
        navigator.openWebsite();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        assertEquals("http://www.utility.example", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        controller.pause();
    }
}
