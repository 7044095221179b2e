/*
 * Tutorial steps, each carrying its title string resource. FIRST_START and BASE share the welcome
 * title, and REGISTRATION and OFFERS share the offers title.
 */
package tutorial;

import de.miritra.picapica.R;

/**
 * the steps of the tutorial views
 */
public enum TutorialStep {
    FIRST_START(R.string.tutorial_title_welcome),
    BASE(R.string.tutorial_title_welcome),
    REGISTRATION(R.string.tutorial_title_offers),
    SPONSORING(R.string.tutorial_title_sponsoring),
    OFFERS(R.string.tutorial_title_offers),
    CUSTOMER_SERVICE(R.string.tutorial_title_service);

    public final int titleRes;

    TutorialStep(int titleRes) {
        this.titleRes = titleRes;
    }
}
