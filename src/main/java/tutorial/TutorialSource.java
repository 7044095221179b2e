package tutorial;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * retrieve data sources and flags related to tutorial usage
 */
public interface TutorialSource {

    /**
     * list resource id's of layouts for a specified step
     * @param step of which followup layouts are expected
     * @return layout ids
     */
    Single loadItems(TutorialStep step);

    /**
     * Clears the step's flag so the step counts as seen.
     */
    Completable dismissStep(TutorialStep step);

    /**
     * Emits the step's flag; true means not yet dismissed.
     */
    Observable<Boolean> observeStep(TutorialStep step);
}
