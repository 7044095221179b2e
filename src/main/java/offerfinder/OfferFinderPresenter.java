package offerfinder;

import android.os.Bundle;

import app.company.data.CompanyLocation2;
import app.company.data.LocationRepository;
import app.consent.nav.MainNavigator;
import app.consent.nav.PermissionChecker;
import app.offer.OfferQueries;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import presenter.BasePresenter;

/**
 * Presenter of the offer finder: the company locations sorted by distance from the selected
 * location (else the device, else the default origin), the location permission, and opening the
 * offer of a location. The selected id survives recreation.
 */
public class OfferFinderPresenter extends BasePresenter<OfferFinderView> {

    private static final int REQUEST_LOCATIONS = 1;
    private static final String SELECTED = "SELECTED";
    private static final String INITIALIZED = "INITIALIZED";

    private final LocationRepository locationRepository;
    private final OfferQueries offerQueries;
    private final PermissionChecker permissions;
    private final MainNavigator navigator;

    private Long selectedId;
    private boolean initialized;

    public OfferFinderPresenter(LocationRepository locationRepository, OfferQueries offerQueries,
                                PermissionChecker permissions, MainNavigator navigator) {
        this.locationRepository = locationRepository;
        this.offerQueries = offerQueries;
        this.permissions = permissions;
        this.navigator = navigator;
    }

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        if (savedState != null) {
            initialized = savedState.getBoolean(INITIALIZED);
            selectedId = savedState.containsKey(SELECTED) ? savedState.getLong(SELECTED) : null;
        }
        restartableLatestFlowable(REQUEST_LOCATIONS,
                () -> locationRepository.observeLocations(selectedId).observeOn(AndroidSchedulers.mainThread()),
                this::deliverLocations);
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean(INITIALIZED, initialized);
        if (selectedId != null) {
            state.putLong(SELECTED, selectedId);
        }
    }

    private void deliverLocations(OfferFinderView view, List<CompanyLocation2> locations) {
        CompanyLocation2 selected = null;
        for (CompanyLocation2 location : locations) {
            if (selectedId != null && location.getId() == selectedId) {
                selected = location;
            }
        }
        view.showLocations(locations, selected);
    }

    /** The location to focus first (null: none). Only the first call counts; a recreated screen keeps its selection. */
    public void setInitialLocation(Long locationId) {
        if (initialized) {
            return;
        }
        initialized = true;
        selectedId = locationId;
        if (permissions.hasLocationPermission()) {
            withView(OfferFinderView::enableMyLocation);
        } else {
            withView(OfferFinderView::requestLocationPermission);
        }
        start(REQUEST_LOCATIONS);
    }

    /** A tapped marker, or -1 for the map background (no selection). */
    public void selectLocation(Long locationId) {
        selectedId = locationId == null || locationId == -1L ? null : locationId;
    }

    /** Opens the offer the location belongs to. */
    public void openLocation(Long locationId) {
        add(offerQueries.getOfferPosition(locationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(navigator::openOfferDetail, error -> { }));
    }

    /** With the permission granted the device position is shown and the list sorted around it. */
    public void onLocationPermissionResult(boolean granted) {
        if (granted) {
            withView(OfferFinderView::enableMyLocation);
            start(REQUEST_LOCATIONS);
        }
    }
}
