package systemui;

import android.view.ViewGroup;

/**
 * Controls the tinting and visibility of the system bars.
 */
public interface SystemBarController {

    /**
     * Sets whether the status bar should be tinted.
     *
     * @param darkBars whether to tint the status bar
     */
    void setTintStatusBar(boolean darkBars);

    /**
     * Sets whether the navigation bar should be tinted.
     *
     * @param darkBars whether to tint the navigation bar
     */
    void setTintNavigationBar(boolean darkBars);

    /**
     * Sets the color that should be applied as the inset foreground.
     *
     * @param foregroundColor Color to apply as the inset foreground
     */
    void setInsetForeground(int foregroundColor);

    /**
     * Shows or hides the system bars.
     *
     * @param visible If true, makes the system bars visible. If false, hides them.
     */
    void setSystemUIVisible(boolean visible);

    /**
     * The interface does not say whether this returns the same ViewGroup on every call.
     */
    ViewGroup getView();
}
