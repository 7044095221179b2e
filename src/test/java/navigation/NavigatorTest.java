/*
 * Checks that a MainNavigator command given while no activity is resumed starts nothing until an
 * activity resumes. This is checked for an activity that was only created and started, and again
 * after that activity was paused.
 */
package navigation;

import static de.miritra.picapica.AppStart.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        assertNull(nextStarted());

        controller.resume();
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP alone, so any further flag on the restart
        // intent fails here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

        controller.pause();
        navigator.openWebsite();
        assertNull(nextStarted());
        controller.resume();
        // The website command, issued while the activity was paused, runs only at this second
        // resume.
        assertEquals("http://www.utility.example", nextStarted().getDataString());
        controller.pause();
    }
}
