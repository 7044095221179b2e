/*
 * Registers the cancel request as a restartable completable under the id CANCEL when the presenter
 * is created, and cancelCard starts it. Its callback shows progress from a loading flag and shows
 * the cancelled state once the flag is false. An error only hides the progress.
 */
package cancellation;

import android.app.Activity;
import android.os.Bundle;

import account.UserRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import navigation.Navigator;
import presenter.BasePresenter;

/**
 * Cancels the physical card through the repository (PUT customer/cancel-card) and then shows the
 * cancelled state; close leaves the screen.
 */
public class CancelCardPresenter extends BasePresenter<CancelCardView> {

    private static final int CANCEL = 1;

    private final UserRepository repository;
    private final Navigator navigator;

    public CancelCardPresenter(UserRepository repository, Navigator navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Results are observed on the main thread because both callbacks update views. The request
        // must be registered here before cancelCard can start it.
        restartableCompletable(CANCEL, () -> repository.cancelCard().observeOn(AndroidSchedulers.mainThread()),
                this::onCancelling, (view, error) -> view.showProgress(false));
    }

    public void cancelCard() {
        start(CANCEL);
    }

    public void close() {
        // Leaving passes the navigator an action to run on its Activity, here the back press.
        navigator.navigate(Activity::onBackPressed);
    }

    private void onCancelling(CancelCardView view, Boolean loading) {
        view.showProgress(loading);
        if (!loading) {
            view.showCanceled();
        }
    }
}
