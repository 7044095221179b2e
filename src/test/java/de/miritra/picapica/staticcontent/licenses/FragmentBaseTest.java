/*
 * Checks under Robolectric that a LicensesFragment's content field is filled once the fragment is
 * added to a bare FragmentActivity, and is null again once the fragment is removed.
 */
package de.miritra.picapica.staticcontent.licenses;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class FragmentBaseTest {

    @Test
    public void viewsAreBoundAndUnbound() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LicensesFragment fragment = new LicensesFragment();
        // commitNow applies the transaction before it returns, and so does the removal below, so
        // each assertion sees the fragment after the change; a plain commit would still be
        // pending.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.content);

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.content);
    }
}
