package app.consent.nav;

/**
 * Determines how the back press button is handled
 */
public interface BackPressHandler {

    /**
     * Returns true if the back press event is handled by the instance
     */
    boolean isBackHandled();
}
