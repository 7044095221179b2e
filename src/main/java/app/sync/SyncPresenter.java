/*
 * Drives the start screen: eight streams are combined into a ViewState and rendered on the main
 * thread. The sync status comes from a subject that the sync subscription feeds: SYNCHRONIZING on
 * subscribe, IDLE on completion and RESYNCHRONIZING when a resync is required. The login-skipped
 * and ignore-old-data subjects are pushed by continueSetup and onUpdateClicked and survive
 * recreation through the saved Bundle. render stores each state in viewState, which needsUpdate
 * and both click handlers read, so those handlers need at least one render first.
 */
package app.sync;

import presenter.BasePresenter;
import consent.ConsentRepository;
import app.consent.nav.MainNavigator;
import app.sync.settings.SyncSettings;
import app.sync2.SyncRepository;
import tutorial.TutorialSource;
import tutorial.TutorialStep;

import android.os.Bundle;
import android.util.Log;

import de.miritra.picapica.start.appversion.AppVersion;
import de.miritra.qnect.sync.domain.model.SyncState;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.Collections;
import java.util.List;

public class SyncPresenter extends BasePresenter<SyncView> {
  /**
   * Keys handed to bindState, bindSubscription and restartTask to name the two tasks.
   */
  private static final int STATE_TASK = 1;
  private static final int SYNC_TASK = 2;

  private final SyncRepository syncRepository;
  private final ConsentRepository settings;
  private final TutorialSource startFlagStore;
  private final SyncSettings syncSettings;
  private final MainNavigator navigator;
  private final NetworkChecker connectionChecker;

  private ViewState viewState;
  /**
   * A PublishSubject passes on only values sent while subscribed; startWith(IDLE) in
   * buildStateObservable gives combineLatest its first status.
   */
  private PublishSubject<SyncStatus> statusSubject = PublishSubject.create();
  /**
   * Created in onCreate, so null before it runs; their current values go into the saved Bundle.
   */
  private BehaviorSubject<Boolean> loginSkippedSubject;
  private BehaviorSubject<Boolean> ignoreOldDataSubject;
  /**
   * Makes openTutorialOrLogin run once per first start; it is restored across recreation.
   */
  private boolean tutorialOpened = false;

  public SyncPresenter(final ConsentRepository settings, final SyncRepository syncRepository, final TutorialSource startFlagStore,
                       final SyncSettings syncSettings, final MainNavigator navigator, final NetworkChecker connectionChecker) {
    this.settings = settings;
    this.syncRepository = syncRepository;
    this.startFlagStore = startFlagStore;
    this.syncSettings = syncSettings;
    this.navigator = navigator;
    this.connectionChecker = connectionChecker;
  }

  enum SyncStatus {
    IDLE,
    SYNCHRONIZING,
    RESYNCHRONIZING
  }

  static class ViewState {

    private final boolean firstStart;
    private final boolean loginSkipped;
    private final boolean ignoreOldData;
    private final boolean dataAvailable;
    private final SyncStatus syncStatus;
    private final boolean tutorialOpened;
    private final boolean hasData;
    private final List<AppVersion> apps;


    /**
     * Filled by position from buildStateObservable: loginSkipped holds consent, ignoreOldData the
     * never-synced flag, dataAvailable the outdated flag, tutorialOpened the login-skipped subject
     * and hasData the ignore-old-data subject.
     */
    ViewState(final boolean firstStart, final boolean loginSkipped,
              final boolean ignoreOldData,
              final boolean dataAvailable,
              final SyncStatus syncStatus,
              final boolean tutorialOpened,
              final boolean hasData,
              final List<AppVersion> apps
    ) {
      this.firstStart = firstStart;
      this.loginSkipped = loginSkipped;
      this.ignoreOldData = ignoreOldData;
      this.dataAvailable = dataAvailable;
      this.syncStatus = syncStatus;
      this.tutorialOpened = tutorialOpened;
      this.hasData = hasData;
      this.apps = apps;
    }

    /**
     * True when the ignore-old-data subject is false and the outdated flag is true.
     */
    boolean isReady() {
      return !hasData && dataAvailable;
    }

    /**
     * True while neither the login-skipped subject nor consent is set.
     */
    boolean needsLogin() {
      return !tutorialOpened && !loginSkipped;
    }
  }

  /**
   * An empty list never asks for an update. Otherwise any entry whose versionName is a prefix of
   * the part before the first "-" clears the flag, e.g. "3.1" or "3".
   */
  private boolean needsUpdate() {
    String[] versionParts = "3.1.2178885".split("-");

    // an update is needed when the listed app versions contain none matching this build
    boolean needsUpdate = false;
    String version = versionParts[0];
    if (viewState.apps.size() != 0) {
      needsUpdate = true;
      for (int i = 0; i < viewState.apps.size(); i++) {
        if (version.startsWith(viewState.apps.get(i).versionName)) {
          needsUpdate = false;
        }
      }
    }
    return needsUpdate;
  }

  /**
   * Fallback for the versions stream: an empty list makes needsUpdate false instead of failing the
   * combined stream.
   */
  private static List<AppVersion> logError(final Throwable e) {
    Log.d("Error", "" + e.getMessage());
    return Collections.emptyList();
  }

  private Observable<ViewState> buildStateObservable() {
    // combineLatest waits until every source has emitted once; the subjects have defaults or
    // startWith, so they don't hold it back. After that, any source emitting causes a new render.
    return Observable.combineLatest(startFlagStore.observeStep(TutorialStep.FIRST_START),
      settings.observeConsent(),
      syncRepository.observeNeverSynced(),
      syncRepository.observeOutdated(),
      statusSubject.startWith(SyncStatus.IDLE),
      loginSkippedSubject,
      ignoreOldDataSubject,
      syncSettings.observe().toObservable().onErrorReturn(SyncPresenter::logError),
      new StateCombiner())
        .observeOn(AndroidSchedulers.mainThread());
  }

  /**
   * The order of checks decides the screen: a pending update first, then first start, then login,
   * then the sync-status branches.
   */
  private void render(final SyncView view, final ViewState state) {
    viewState = state;

    boolean needsUpdate = needsUpdate();
    // This field holds the consent value by position; when it is true, consent is synced on the io
    // scheduler without keeping the subscription.
    if (state.loginSkipped) {
      settings.syncConsent().subscribeOn(Schedulers.io()).subscribe();
    }

    if (needsUpdate && !state.ignoreOldData) {
      view.showStartScreen();
      return;
    }

    if (state.firstStart) {
      // Without this guard every re-render during first start would open the tutorial again.
      if (!tutorialOpened) {
        navigator.openTutorialOrLogin(TutorialStep.FIRST_START, false);
        tutorialOpened = true;
      }
    } else {
      if (state.needsLogin()) {
        view.showWelcome();
      } else {
        if (state.ignoreOldData) {
          // Without data the loading state lasts as long as the sync; once it has ended (failed),
          // the login screen's button tries again.
          if (connectionChecker.isOnline() && state.syncStatus != SyncStatus.IDLE) {
            view.setLoading(true);
            view.showSyncedContent();
          } else {
            view.setLoading(false);
            view.showLoginScreen();
          }
        } else {
          if (state.syncStatus == SyncStatus.RESYNCHRONIZING) {
            if (connectionChecker.isOnline()) {
              view.setLoading(true);
              view.showResyncing();
            } else {
              view.setLoading(false);
              view.showNoNetworkMessage();
            }
          } else {
            // Offline and ready shows the offline notice. Online and ready while synchronizing
            // shows progress, and every other case, IDLE for example, restarts main and navigates
            // to the start screen.
            if (!connectionChecker.isOnline() && state.isReady()) {
              view.showOffline();
            } else {

              if (state.syncStatus == SyncStatus.SYNCHRONIZING && state.isReady()) {
                view.setLoading(true);
                view.showSyncing();
              } else {
                navigator.restartMain();
                navigator.navigateToStart();
              }
            }
          }
        }
      }
    }
  }

  /**
   * Fires on subscription, before any sync state arrives, so a subscribed sync already counts as
   * running.
   */
  private void onSyncStarted(final Disposable disposable) {
    statusSubject.onNext(SyncStatus.SYNCHRONIZING);
  }

  private void onSyncCompleted() {
    statusSubject.onNext(SyncStatus.IDLE);
  }

  /**
   * Only RESYNC_REQUIRED changes the status; other states leave it as it was.
   */
  private void onSyncState(final SyncState state) {
    if (state == SyncState.RESYNC_REQUIRED) {
      statusSubject.onNext(SyncStatus.RESYNCHRONIZING);
    }
  }

  private static void logSyncError(Observer<? super SyncState> observer) {
    Log.d("Error Sync", "throw");
  }

  private Disposable observeSync() {
    return syncRepository
      .observeSyncState()
      .doOnSubscribe(this::onSyncStarted)
      .doOnComplete(this::onSyncCompleted)
      .doOnNext(this::onSyncState)
      .onErrorResumeNext(SyncPresenter::logSyncError)
      .subscribe();
  }

  @Override
  protected void onCreate(final Bundle savedState) {
    super.onCreate(savedState);

    // Restored values seed the behavior subjects, so the first combined state matches the screen
    // before recreation.
    if (savedState != null) {
      loginSkippedSubject = BehaviorSubject.createDefault(savedState.getBoolean("loginSkipped"));
      ignoreOldDataSubject = BehaviorSubject.createDefault(savedState.getBoolean("ignoreOldData"));
      tutorialOpened = savedState.getBoolean("tutorialOpened");
    } else {
      loginSkippedSubject = BehaviorSubject.createDefault(false);
      ignoreOldDataSubject = BehaviorSubject.createDefault(false);
    }

    bindState(STATE_TASK, this::buildStateObservable, this::render);
    bindSubscription(SYNC_TASK, this::observeSync);

    // Only a fresh start counts the startup and restarts the state task; the sync task restarts
    // only when online.
    if (savedState == null) {
      settings.incrementStartupCount().subscribe(); // one more start: the main screen asks for a review from the third
      restartTask(STATE_TASK);

      if (connectionChecker.isOnline()) {
        restartTask(SYNC_TASK);
        syncRepository.observeSyncState();
      }
    }
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);

    // getValue is non-null because both subjects were created with a default.
    outState.putBoolean("loginSkipped", loginSkippedSubject.getValue());
    outState.putBoolean("ignoreOldData", ignoreOldDataSubject.getValue());
    outState.putBoolean("tutorialOpened", tutorialOpened);
  }

  /**
   * An update wins. Otherwise, if login is needed, the login-skipped subject is set, which fills
   * the tutorialOpened slot and ends needsLogin. Else, if ready, ignore-old-data is set, which
   * fills hasData and ends isReady. Each push causes a new render.
   */
  public void continueSetup() {
    boolean needsUpdate = needsUpdate();
    if (needsUpdate) {
      navigator.restartMain();
      navigator.openUpdate();
      return;
    }

    if (viewState.needsLogin()) {
      loginSkippedSubject.onNext(true);
    } else {
      if (viewState.isReady()) {
        ignoreOldDataSubject.onNext(true);
      }
    }
  }

  /**
   * Same precedence as continueSetup: the store page for an update, then the session prompt, then
   * a sync restart when online or the update-required message when offline. If no case applies,
   * nothing happens.
   */
  public void onUpdateClicked() {
    boolean needsUpdate = needsUpdate();
    if (needsUpdate) {
      navigator.openUrl("http://play.google.com/store/apps/details?id=com.example.app");
    } else {
      if (viewState.needsLogin()) {
        navigator.showSessionPrompt();
      } else if (viewState.isReady() || viewState.ignoreOldData) {
        if (connectionChecker.isOnline()) {
          restartTask(SYNC_TASK);
        } else {
          withView(SyncView::showUpdateRequired);
        }
      }
    }
  }
}
