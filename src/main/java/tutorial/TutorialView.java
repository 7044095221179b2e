package tutorial;

import java.util.List;

/**
 * views handling the presentation of tutorial layouts
 */
public interface TutorialView {

    /**
     * shows the user a sequence of views
     * @param layouts resource id's of layouts to be displayed
     * @param tag the tutorial step the layouts belong to
     */
    void showItems(List layouts, TutorialStep tag);

}
