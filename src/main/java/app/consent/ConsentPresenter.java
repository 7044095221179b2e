/*
 * Drives a consent screen through a behavior subject that holds the user's pending accept choice.
 * Three restartable tasks mirror stored consent into the view, save the pending choice, and report
 * whether it differs from the last stored value. onCreate registers all three tasks before any
 * start call. It starts the consent and change observers itself only when there is no saved
 * bundle.
 */
package app.consent;

import errors.ConsentDeniedException;

import android.os.Bundle;

import consent.ConsentRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import presenter.BasePresenter;

import app.consent.nav.MainNavigator;

public class ConsentPresenter extends BasePresenter<ConsentView> {

    /**
     * Task id for mirroring stored consent into the subject and the view.
     */
    private static final int ACCEPT_STATE = 1;

    /**
     * Request new consent.
     */
    private static final int REQUEST_ACCEPT = 2;

    /**
     * Is consent different?
     */
    private static final int CHANGES = 3;

    /**
     * Bundle key for the pending choice, written only when the subject holds a value.
     */
    private static final String NEW_ACCEPT = "newAccept";
    private static final String INITIAL_ACCEPT = "initialAccept";
    private final ConsentRepository repository;
    private final MainNavigator navigator;

    /**
     * Pending choice: acceptOnce saves its current value, and observeChanges compares each
     * emission with initialAccept.
     */
    private BehaviorSubject<Boolean> acceptSubject;

    /**
     * Last consent value seen from the repository or restored from the bundle; false until one
     * arrives.
     */
    private boolean initialAccept;

    public ConsentPresenter(ConsentRepository repository, MainNavigator navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    public void requestNewAccept() {
        start(REQUEST_ACCEPT);
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        if (b != null) {
            // A missing key means no choice existed at save time, so the subject stays empty
            // instead of getting a default.
            acceptSubject = b.containsKey(NEW_ACCEPT)
                    ? BehaviorSubject.createDefault(b.getBoolean(NEW_ACCEPT))
                    : BehaviorSubject.<Boolean>create();
            initialAccept = b.getBoolean(INITIAL_ACCEPT);
        } else {
            acceptSubject = BehaviorSubject.create();
        }

        restartable(ACCEPT_STATE, this::observeConsent, this::updateAcceptance);
        restartableCompletable(REQUEST_ACCEPT, this::acceptOnce, this::handleAcceptResult, this::handleAcceptError);
        restartableLatest(CHANGES, this::observeChanges, ConsentView::setAcceptEnabled);

        if (b == null) {
            start(ACCEPT_STATE);
            start(CHANGES);
        }
    }

    private Observable<Boolean> observeConsent() {
        return repository.observeConsent()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stored consent resets both the baseline and the pending choice, so isChanged then yields
     * false and accepting is disabled.
     */
    private void updateAcceptance(ConsentView v, Boolean consent) {
        initialAccept = consent;
        acceptSubject.onNext(consent);
        v.setAcceptedState(consent);
    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        if (acceptSubject.hasValue()) {
            b.putBoolean(NEW_ACCEPT, acceptSubject.getValue());
        }
        b.putBoolean(INITIAL_ACCEPT, initialAccept);
    }

    public void onAcceptClicked() {
        // Blocks the calling thread until the login flag arrives. Nothing happens for a logged-out
        // user.
        if (repository.observeLoggedIn().blockingFirst()) {
            // A pending choice of true starts the save; false asks the view to show a prompt
            // instead.
            if (acceptSubject.getValue()) {
                start(REQUEST_ACCEPT);
            } else {
                runOnView(ConsentView::showPrompt);
            }
        }
    }

    /**
     * firstOrError takes the subject's current value, or the next one if it is empty, so each
     * start saves exactly one value.
     */
    private Completable acceptOnce() {
        return acceptSubject.firstOrError()
                .flatMapCompletable(repository::saveConsent)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Once loading is false, accepting is disabled and the navigator moves to the start screen.
     */
    private void handleAcceptResult(ConsentView v, Boolean loading) {
        v.setAccepting(loading);
        if (!loading) {
            v.setAcceptEnabled(false);
            navigator.navigateToStart();
        }
    }

    /**
     * Every error clears the accepting state; only a ConsentDeniedException also shows the saved
     * toast.
     */
    private void handleAcceptError(ConsentView v, Throwable error) {
        v.setAccepting(false);
        if (error instanceof ConsentDeniedException) {
            navigator.showSavedToast();
        }
    }

    public void setAccept(boolean newState) {
        acceptSubject.onNext(newState);
    }

    /**
     * Unboxes and compares with the baseline; with initialAccept false, true gives true and false
     * gives false.
     */
    private Boolean isChanged(Boolean otherState) {
        return otherState != initialAccept;
    }

    /**
     * Each emission is compared with initialAccept as it is at that moment.
     */
    private Observable<Boolean> observeChanges() {
        return acceptSubject.map(this::isChanged)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void goToNext() {
        navigator.showContact();
    }
}
