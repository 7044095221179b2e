package tutorial;

import android.os.Bundle;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.List;

import app.consent.nav.MainNavigator;
import presenter.BasePresenter;

/**
 * Presenter for the tutorial slides / layouts
 */
public class TutorialPresenter extends BasePresenter {

    private final TutorialSource firstStartDataSource;
    private final MainNavigator mainNavigator;
    private TutorialStep mode;

    public TutorialPresenter(TutorialSource repository,
            MainNavigator settings) {
        firstStartDataSource = repository;
        mainNavigator = settings;
    }

    /**
     * loads the layout ids of the current step
     *
     * @return layout ids for the views
     */
    private Single loadItems() {
        // Delivered on the main thread because showItems passes the list to the view.
        return firstStartDataSource.loadItems(mode)
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * shows layouts
     * @param v view interface
     * @param items list resources resource id's of layout files
     */
    private void showItems(TutorialView v, List items) {
        v.showItems(items, mode);
    }

    /**
     * reads the current flag of the step once and passes the outcome to the navigator
     * @return subscription of the task
     */
    private Disposable observeFirstStart() {
        // firstOrError takes only the current flag value, so later changes do not trigger this
        // again; an empty stream ends in an error.
        return firstStartDataSource.observeStep(mode)
                .firstOrError()
                .flatMap(this::resolveCompletion)
                .subscribe(this::saveFlag);
    }

    /**
     * marks the step as dismissed when its flag is still set
     * @param finished current flag of the step
     * @return whether the step was dismissed now
     */
    private SingleSource<Boolean> resolveCompletion(Boolean finished) {
        // A set flag is cleared and the navigator gets true; an unset flag passes false without
        // writing anything.
        return finished
                ? firstStartDataSource.dismissStep(mode).toSingleDefault(true)
                : Single.just(false);
    }

    /**
     * passes the result of the step to the navigator
     * @param result of the related step
     */
    private void saveFlag(Boolean result) {
        mainNavigator.finishWithResult(mode, result);
    }

    @Override
    protected void onCreate(Bundle s) {
        super.onCreate(s);
        // Id 1 loads and shows the layouts, id 2 runs the flag check; start(id) refers to these
        // ids.
        registerSingle(1,
                this::loadItems,
                (BiConsumer<TutorialView, List>) this::showItems);
        registerTask(2, this::observeFirstStart);
        if (s == null && mode != null) {
            // load the items only on the first creation, once setStep has given the step
            start(1);
        }
    }

    /**
     * starts the check of the current step's flag
     */
    public void reloadItems() {
        start(2);
    }

    public void setStep(TutorialStep step) {
        // mode must be set before start(1), because loadItems reads it when the task runs.
        mode = step;
        start(1);
    }
}
