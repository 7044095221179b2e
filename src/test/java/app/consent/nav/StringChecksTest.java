/*
 * Runs StringChecks on sample inputs: a full email address passes, while a missing domain or an
 * empty string fails, and only strings of digits pass, leading zero included.
 */
package app.consent.nav;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // no need of the app and its component here
public class StringChecksTest {

    @Test
    public void emailAndDigitRules() {
        assertTrue(StringChecks.isEmail("max.muster@example.de", true));
        assertFalse(StringChecks.isEmail("max.muster@", true));
        assertFalse(StringChecks.isEmail("", true));
        assertTrue(StringChecks.isDigits("0123"));
        assertFalse(StringChecks.isDigits("12a"));
        // A null string fails even a minimum length of zero.
        assertFalse(StringChecks.hasMinLength(null, 0));
    }
}
