/*
 * Shows the sponsoring code through two restartable tasks that end in the same three callbacks.
 * LOAD reads the stored sponsoring once. RETRY syncs first and then does the same read. A code is
 * shown, while an empty result offers the retry, and an error shows a network or load message
 * together with the retry. LOAD starts only on a fresh creation, and RETRY starts only through
 * retry().
 */
package projects;

import android.os.Bundle;

import app.consent.nav.MainNavigator;
import app.sync.core.SyncContract;

import de.miritra.picapica.sponsoring.Sponsoring;
import de.miritra.picapica.sponsoring.SponsoringCode;
import de.miritra.picapica.sponsoring.SponsoringRepository;

import errors.ConsentDeniedException;
import errors.NoResponseException;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import presenter.BasePresenter;

/**
 * Shows the sponsoring code the last sync brought. Without one, the screen offers a retry, which
 * syncs again; a failed sync shows a network or load error and the retry again.
 */
public class ProjectsPresenter extends BasePresenter<ProjectsView> {

    private static final int LOAD = 1;
    private static final int RETRY = 2;

    private final SponsoringRepository sponsoringRepository;
    private final SyncContract syncRepository;
    private final MainNavigator navigator;
    private final String projectsUrl;

    public ProjectsPresenter(SponsoringRepository sponsoringRepository, SyncContract syncRepository,
                             MainNavigator navigator, String projectsUrl) {
        this.sponsoringRepository = sponsoringRepository;
        this.syncRepository = syncRepository;
        this.navigator = navigator;
        this.projectsUrl = projectsUrl;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The Maybe completes empty when there is no sponsoring or no code, which calls
        // showMissing instead of showCode.
        restartable(LOAD, () -> loadCode().subscribe(this::showCode, this::showError, this::showMissing));
        // ignoreElements drops whatever the sync emits and waits for it to finish. A failed sync
        // skips the read and goes straight to showError.
        restartable(RETRY, () -> syncRepository.sync().ignoreElements().andThen(loadCode())
                .subscribe(this::showCode, this::showError, this::showMissing));
        // With saved state, LOAD is not started here again.
        if (savedState == null) {
            start(LOAD);
        }
    }

    public void retry() {
        start(RETRY);
    }

    public void redirect() {
        navigator.openUrl(projectsUrl);
    }

    public void showHelp() {
        navigator.showHelp();
    }

    private Maybe<SponsoringCode> loadCode() {
        // The filter turns a sponsoring without a code into an empty result, so toCode never sees
        // a null code. Observing on the main thread lets the callbacks reach the view.
        return sponsoringRepository.getSponsoring()
                .filter(sponsoring -> sponsoring.getCode() != null)
                .map(ProjectsPresenter::toCode)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static SponsoringCode toCode(Sponsoring sponsoring) {
        return new SponsoringCode(sponsoring.getCode());
    }

    private void showCode(SponsoringCode code) {
        runOnView(view -> view.showCode(code.getCode()));
    }

    private void showMissing() {
        runOnView(ProjectsView::showRetry);
    }

    private void showError(Throwable error) {
        // Failures without an answer from the server are network errors (the error adapter
        // reports a missing connection as ConsentDeniedException).
        final boolean network = error instanceof ConsentDeniedException || error instanceof NoResponseException
                || error instanceof IOException;
        runOnView(view -> {
            if (network) {
                view.showNetworkError();
            } else {
                view.showLoadError();
            }
            // The retry follows either kind of error, so the user can always sync again.
            view.showRetry();
        });
    }
}
