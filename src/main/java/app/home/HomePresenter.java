/*
 * Drives the home screen. On first creation it starts three restartable streams (slider items,
 * combined card data, notification-permission status) that deliver results to a HomeView on the
 * main thread. It also turns taps on tiles and slider items into MainNavigator calls. The card
 * data combines the data source's card list, the customer-name flag and the webview dashboard
 * entries into a CardsState. Taps on projects, green power and electric meter tiles first
 * subscribe to login and consent flags, keep that subscription through add(), and choose a
 * destination from the values.
 */
package app.home;

import android.os.Bundle;

import de.miritra.picapica.landing.slideritem.SliderItem;

import webviewcontent.WebviewContentProvider;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.List;

import presenter.BasePresenter;

import consent.ConsentRepository;

import app.consent.nav.MainNavigator;
import app.consent.nav.PermissionChecker;

import entries.LandingEntry;
import entries.WebviewEntry;

public class HomePresenter extends BasePresenter {

    private final HomeDataSource dataSource;
    private final ConsentRepository flags;
    private final WebviewContentProvider launchStatus;
    private final MainNavigator navigator;
    private final PermissionChecker config;

    public HomePresenter(HomeDataSource dataSource, ConsentRepository flags, WebviewContentProvider launchStatus, MainNavigator navigator, PermissionChecker config) {
        this.dataSource = dataSource;
        this.flags = flags;
        this.launchStatus = launchStatus;
        this.navigator = navigator;
        this.config = config;
    }

    private Observable loadSliderItems() {
        return dataSource.observeSliderItems().observeOn(AndroidSchedulers.mainThread());
    }

    private Observable loadCards() {
        // combineLatest emits nothing until all three sources have produced a value, then a new
        // CardsState each time any of them emits. No subscribeOn is applied, so the blocking map
        // inside observeCards runs on the thread that subscribes; only delivery moves to the main
        // thread.
        return Observable.combineLatest(
                dataSource.observeCards(),
                flags.observeHasCustomerName(),
                launchStatus.getDashboardEntries().toObservable(),
                new Function3<List, Boolean, List, CardsState>() {
                    @Override
                    public CardsState apply(List cards, Boolean hasCustomerName, List webviewContents) {
                        return new CardsState(cards, hasCustomerName, webviewContents);
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread());
    }

    private static void showCards(HomeView view, CardsState state) {
        // The services list carries the webview dashboard entries.
        view.showCards(state.cards, state.hasCustomerName, state.services);
    }

    private Single loadWhatsAppStatus() {
        // hasNotificationPermission is evaluated once, when this factory runs, not on each
        // subscription; the Single then only replays that value.
        return Single.just(config.hasNotificationPermission()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only a false value changes the view, by calling showEmptyState; true leaves the view
     * unchanged.
     */
    private static void applyWhatsAppStatus(HomeView view, Boolean hasContent) {
        if(!hasContent) {
            view.showEmptyState();
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Ids 1 to 3 key the restartables registered with BasePresenter, and the same ids are
        // passed to start below.
        restartableObservable(1, () -> loadSliderItems(), new BiConsumer<HomeView, List>() {
            @Override public void accept(HomeView v, List items) {
                v.showSliderItems(items);
            }
        });

        restartableObservable(2, () -> loadCards(), new BiConsumer<HomeView, CardsState>() {
            @Override public void accept(HomeView v, CardsState state) {
                showCards(v, state);
            }
        });

        restartableSingle(3, () -> loadWhatsAppStatus(), new BiConsumer<HomeView, Boolean>() {
            @Override public void accept(HomeView v, Boolean hasContent) {
                applyWhatsAppStatus(v, hasContent);
            }
        });

        // Streams are started only when there is no saved state; on re-creation this method starts
        // none of them.
        if (savedState == null) {
            start(1);
            start(2);
            start(3);
        }
    }

    /**
     * Snapshot of the three flags that a projects tap needs, built by combineLatest in
     * onItemSelected.
     */
    private static class ProjectsState {
        private final boolean loggedIn;
        private final boolean hasCustomerName;
        private final boolean cannotSwitchRalneVio;

        ProjectsState(boolean loggedIn, boolean hasCustomerName, boolean cannotSwitchRalneVio) {
            this.loggedIn = loggedIn;
            this.hasCustomerName = hasCustomerName;
            this.cannotSwitchRalneVio = cannotSwitchRalneVio;
        }
    }

    /**
     * Holds one combined emission of loadCards for showCards.
     */
    private static class CardsState {
        private final List cards;
        private final boolean hasCustomerName;
        private final List services;

        CardsState(List cards, boolean hasCustomerName, List services) {
            this.cards = cards;
            this.hasCustomerName = hasCustomerName;
            this.services = services;
        }
    }

    private void showDefaultScreen() {
        navigator.showSubscriptionDialog();
    }

    /**
     * Routes a tile tap by its type. CARD, MAP, WEBVIEW_CONTENT, SERVICE and WHATSAPP navigate at
     * once. PROJECTS, GREEN_POWER and ELECTRIC_METER decide from flag streams, and any other type
     * is ignored.
     */
    public void onItemSelected(LandingEntry item) {
        Observable source;
        Consumer handler;

        switch(item.type) {
            case CARD:
                navigator.showOffers();
                break;
            case PROJECTS:
                // The handler runs once all three flags have emitted, and again whenever one of
                // them emits while the subscription held by add() is alive.
                source = Observable.combineLatest(
                        dataSource.observeLoggedIn(),
                        dataSource.observeHasCustomerName(),
                        dataSource.observeCannotSwitchRalneVio(),
                        new Function3<Boolean, Boolean, Boolean, ProjectsState>() {
                            @Override
                            public ProjectsState apply(Boolean loggedIn, Boolean hasCustomerName, Boolean cannotSwitchRalneVio) {
                                return new ProjectsState(loggedIn, hasCustomerName, cannotSwitchRalneVio);
                            }
                        }
                ).observeOn(AndroidSchedulers.mainThread());

                handler = new Consumer<ProjectsState>() {
                    @Override
                    public void accept(ProjectsState state) {
                        // Logged out, the subscription dialog is shown. Logged in, the green power
                        // check appears only when the user can switch to green power and has no
                        // customer name.
                        if(state.loggedIn) {
                            if(!state.cannotSwitchRalneVio && !state.hasCustomerName) {
                                navigator.showRalneVioCheck();
                            } else {
                                navigator.showProjects();
                            }
                        } else {
                            showDefaultScreen();
                        }
                    }
                };

                add(source.subscribe(handler));
                break;
            case GREEN_POWER:
                // Logged in opens the green power screen; logged out falls back to the
                // subscription dialog, as in the projects case.
                source = dataSource.observeLoggedIn().observeOn(AndroidSchedulers.mainThread());
                handler = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        if(b) {
                            navigator.showRalneVio();
                        } else {
                            showDefaultScreen();
                        }
                    }
                };
                add(source.subscribe(handler));
                break;
            case ELECTRIC_METER:
                // Same login gate as GREEN_POWER, here leading to the electric meter screen.
                source = dataSource.observeLoggedIn().observeOn(AndroidSchedulers.mainThread());
                handler = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        if(b) {
                            navigator.showElectricMeter();
                        } else {
                            showDefaultScreen();
                        }
                    }
                };
                add(source.subscribe(handler));
                break;
            case MAP:
                // Passing null preselects no particular offer in the offer finder.
                navigator.showOfferFinderFor(null);
                break;
            case WEBVIEW_CONTENT:
                // An entry of type WEBVIEW_CONTENT must be a WebviewEntry, or this cast throws
                // ClassCastException.
                WebviewEntry webviewEntry = (WebviewEntry) item;
                // Landing items open by landing id; all others open by webview content id.
                if(webviewEntry.getItem().isLanding()) {
                    navigator.openLanding(webviewEntry.getItem().getLandingId());
                } else {
                    navigator.openWebviewContent(webviewEntry.getItem().getWebviewContentId());
                }
                break;
            case SERVICE:
                navigator.showCustomerService();
                break;
            case WHATSAPP:
                navigator.openWhatsApp();
                break;
            default:
                break;
        }
    }

    /**
     * Checks ids in a fixed priority: offer id, then raffle id, then webview content id. An item
     * with all three null does nothing. For example, an item with both an offer id and a raffle id
     * opens the offer detail.
     */
    public void onSliderItemClicked(SliderItem item) {
        if(item.getOfferId() != null) {
            navigator.openOfferDetail(item.getOfferId());
        } else if(item.getRaffleId() != null) {
            navigator.showRaffle();
        } else if(item.getWebviewContentId() != null) {
            navigator.openWebviewContent(item.getWebviewContentId());
        }
    }
}
