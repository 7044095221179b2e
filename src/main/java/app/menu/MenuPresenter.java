/*
 * Presenter behind the menu screen. onCreate registers six numbered streams with the
 * ScheduledScreen base, and each one is started by passing its number to request. A fresh creation
 * requests user state (1), session state (2), the cancel card dialog flag (3) and menu entries
 * (5). Id 4 clears the start flag and runs from onCancelCard and hideOverlay; id 6 loads a page
 * after setPageId stores its id. Menu and tutorial selections go to the navigator, some after
 * blocking reads of login and consent state.
 */
package app.menu;

import app.raffle.entry.RaffleRepository;

import prefs.PreferenceStore;

import android.os.Bundle;

import tutorial.TutorialStep;

import consent.ConsentRepository;

import de.miritra.picapica.user.UserData;
import de.miritra.picapica.webview.WebviewContent;

import webviewcontent.WebviewContentProvider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.List;

import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.consent.nav.ScheduledScreen;
import push.PushRegistry;

public class MenuPresenter extends ScheduledScreen {
    private final ConsentRepository userRepository;
    private final RaffleRepository contentSource;
    private final MainNavigator navigator;
    private final WebviewContentProvider contentGateway;
    private final PreferenceStore preferenceStore;
    
    /**
     * Id of the page loaded by stream 6. observePage reads it each time it runs, so setPageId
     * stores it before requesting that stream.
     */
    private long pageId;

    public MenuPresenter(ConsentRepository userRepository, RaffleRepository contentSource, MainNavigator navigator, PushRegistry pushRegistry, WebviewContentProvider contentGateway, PreferenceStore preferenceStore) {
        super(pushRegistry);
        this.userRepository = userRepository;
        this.contentSource = contentSource;
        this.navigator = navigator;
        this.contentGateway = contentGateway;
        this.preferenceStore = preferenceStore;
    }

    /**
     * The Boolean is unboxed, so a null value from the flag stream throws NullPointerException;
     * false shows nothing.
     */
    private static void showCancelCardDialogIfTrue(ContentView screen, Boolean showCancelCardDialog) {
        if(showCancelCardDialog) {
            screen.showCancelCardDialog();
        }
    }

    /**
     * Registered as stream 4. Each run calls setShowCancelCardOnStart with false and returns the
     * subscription's Disposable.
     */
    private Disposable clearShowCancelCardOnStart() {
        // The write is subscribed without success or error handlers.
        return userRepository.setShowCancelCardOnStart(false).subscribe();
    }

    /**
     * Menu entries from the content provider, moved to the main thread before they reach showItems
     * through stream 5.
     */
    private Flowable observeCachedItems() {
        return contentGateway.getMenuEntries()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up the page for the current pageId on the main thread; the result goes to
     * handleWebview through stream 6.
     */
    private Observable observePage() {
        return contentGateway.getContentById(pageId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Content flagged for the external browser opens by URL; everything else opens in the in-app
     * webview by its id.
     */
    private void handleWebview(ContentView screen, WebviewContent content) {
        if (content.isOpeningExternalBrowser()) {
            navigator.openUrl(content.getUrl());
        } else {
            navigator.openWebviewContent(content.getId());
        }
    }

    /**
     * Reached only for BIRTHDAY_PRESENT, the one constant without a case in onMenuItemSelected,
     * and does nothing.
     */
    private void onAnyUnknown(MenuItem2 menuItem) {
    }
    
    /**
     * combineLatest emits nothing until each of the three repository streams has emitted once.
     * After that it builds a new UserSnapshot on every change of any of them, so a consent change,
     * for example, keeps the last user and start count.
     */
    private Observable observeUserState() {
        return Observable.combineLatest(userRepository.observeUserData(),
                userRepository.observeAcceptDataStorage(),
                userRepository.observeAppStartupCount(),
                UserSnapshot::new)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void applyUserState(ContentView screen, UserSnapshot state) {
        if(state.userResult.isPresent()) {
            screen.showUser((UserData) state.userResult.get(), state.acceptsDataStorage);
            // The review prompt appears from the third app start on, and only when a user is present.
            if (state.startupCount >= 3) {
                screen.showReviewPrompt();
            }
        } else {
            // With no user the data storage consent is ignored.
            screen.showUser(null, false);
        }
    }

    /**
     * Entered state from the raffle repository, passed as a Boolean to showSession through stream
     * 2.
     */
    private Flowable observeContent() {
        return contentSource.observeEnteredState()
                .observeOn(AndroidSchedulers.mainThread());
    }
    
    private Observable observeShowCancelCardDialog() {
        return userRepository.observeShowCancelCardDialog()
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void onCancelCard() {
        // Id 4 clears the cancel card start flag, registered in onCreate.
        request(4);
        navigator.showCancelCard();
    }
    
    /**
     * Clears the start flag through stream 4 without navigating, unlike onCancelCard.
     */
    public void hideOverlay() {
        request(4);
    }
    
    /**
     * Steps without a case, such as BASE, do nothing.
     */
    public void onSectionSelected(TutorialStep step) {
        switch (step) {
            case SPONSORING:
                navigator.showProjects();
                break;
            case OFFERS:
                navigator.showOffers();
                break;
            case CUSTOMER_SERVICE:
                navigator.showCustomerService();
                break;
        }
    }

    /**
     * Runs on the caller's thread, and several cases block it with blockingFirst or blockingAwait
     * until the repository answers. blockingFirst throws if the stream completes without emitting.
     * A null item throws NullPointerException at the switch.
     */
    public void onMenuItemSelected(MenuItem2 item) {
        switch (item) {
            case START:
                navigator.showLanding();
                break;
            case USER:
                navigator.showRegister(userRepository.observeLoggedIn().blockingFirst());
                break;
            case LOGOUT:
                // blockingAwait waits for logout to finish before the landing screen opens, and
                // rethrows a logout error to the caller.
                userRepository.logout().blockingAwait();
                navigator.showLanding();
                break;
            case FAVORITES:
                // A logged-out user gets the subscription dialog, and a logged-in user without the
                // data storage consent must register first.
                Boolean loggedIn = userRepository.observeLoggedIn().blockingFirst();
                if(!loggedIn) {
                    navigator.showSubscriptionDialog();
                } else {
                    if (!userRepository.observeAcceptDataStorage().blockingFirst()) {
                        navigator.showRegistrationRequired();
                    } else {
                        navigator.showRaffleInfo();
                    }
                }
                break;
            case SAVING_HISTORY:
                loggedIn = userRepository.observeLoggedIn().blockingFirst();
                if(!loggedIn) {
                    navigator.showSubscriptionDialog();
                } else {
                    if (!userRepository.observeAcceptDataStorage().blockingFirst()) {
                        navigator.showRegistrationRequired();
                    } else {
                        navigator.showSavingHistory();
                    }
                }
                break;
            case CANCEL_CARD:
                // Unlike FAVORITES and SAVING_HISTORY, a logged-in user reaches this screen
                // without the data storage consent check.
                loggedIn = userRepository.observeLoggedIn().blockingFirst();
                if(!loggedIn) {
                    navigator.showSubscriptionDialog();
                } else {
                    navigator.showCancelCard();
                }
                break;
            case SETTINGS:
                navigator.showHelp();
                break;
            case PRIVACY:
                navigator.showPrivacy();
                break;
            case ALL_OFFERS:
                navigator.showOffers();
                break;
            case LIMITED_OFFERS:
                navigator.showOfferSearch();
                break;
            case RAFFLES:
                navigator.showRaffle();
                break;
            case CONTACT:
                navigator.showContact();
                break;
            case SEARCH:
                navigator.openSearch();
                break;
            case OFFER_FINDER:
                // Passes no offer id, where onOfferIdSelected passes the chosen one.
                navigator.showOfferFinderFor(null);
                break;
            case ABOUT:
                navigator.showAbout();
                break;
            case WEBSITE:
                navigator.openWebsite();
                break;
            case CUSTOMER_SERVICE:
                navigator.showCustomerService();
                break;
            case ELECTRIC_METER:
                loggedIn = userRepository.observeLoggedIn().blockingFirst();
                if(!loggedIn) {
                    navigator.showSubscriptionDialog();
                } else {
                    navigator.showElectricMeter();
                }
                break;
            case TUTORIAL:
                navigator.openTutorialOrLogin(TutorialStep.BASE, true);
                break;
            default:
                onAnyUnknown(item);
                break;
        }
    }

    public void onOfferSelected(Long offerId) {
        navigator.showOffersFor(offerId);
    }

    public void onOfferIdSelected(Long offerId) {
        navigator.showOfferFinderFor(offerId);
    }

    public void onSponsoringSelected() {
        navigator.showProjects();
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        
        // Each cast picks the BiConsumer type its registration expects. The ids given here are the
        // ones request uses elsewhere in this class.
        observe(1, this::observeUserState, (BiConsumer<ContentView, UserSnapshot>) MenuPresenter::applyUserState);
        observeFlowable(2, this::observeContent, (BiConsumer<ContentView, Boolean>) ContentView::showSession);
        // A true value shows the cancel card dialog.
        observe(3, this::observeShowCancelCardDialog, (BiConsumer<ContentView, Boolean>) MenuPresenter::showCancelCardDialogIfTrue);
        subscribe(4, this::clearShowCancelCardOnStart);
        observeFlowable(5, this::observeCachedItems, (BiConsumer<ContentView, List>) ContentView::showItems);
        observeWithPayload(6, this::observePage, (BiConsumer<ContentView, WebviewContent>) this::handleWebview);
        
        // A null state marks a first creation. With a saved state none of the streams are
        // requested here, and 4 and 6 are never requested at creation.
        if (state == null) {
            request(1);
            request(2);
            request(3);
            request(5);
        }
    }

    public void onDefaultAction() {
        navigator.showLanding();
    }
    
    /**
     * Stores the id before request(6) so observePage looks up this page. Each call requests stream
     * 6 again, even for the same id.
     */
    public void setPageId(long pageId) {
        this.pageId = pageId;
        request(6);
    }
    
    /**
     * Holds the latest combined values of user, data storage consent and app start count.
     */
    private static class UserSnapshot {

        /**
         * Empty when no user is present, in which case applyUserState shows no user.
         */
        private final OptionalValue userResult;
        private final boolean acceptsDataStorage;
        private final int startupCount;

        UserSnapshot(OptionalValue userResult, boolean acceptsDataStorage, int startupCount) {
            this.userResult = userResult;
            this.acceptsDataStorage = acceptsDataStorage;
            this.startupCount = startupCount;
        }
    }
}
