package app.ui.styles;

/**
 * Switches of this build of the app.
 */
public final class AppStyles {

    /** Green power (RalneVio) can be ordered in the app: home shows its tile when the flags allow. */
    public static final boolean ralneVioEnabled = true;

    private AppStyles() {
    }
}
