package de.miritra.picapica.raffle;

import app.consent.nav.MainNavigator;

/**
 * Abstract and has only a static setter, so callers never need an instance.
 */
public abstract class EligibilityRequirementsActivityHelper {
    // Assigns the injected navigator to the activity.
    public static void setActivityPresenter(EligibilityRequirementsActivity activity, MainNavigator presenter) {
        activity.helper = presenter;
    }
}
