package offerfinder;

import app.company.data.CompanyLocation2;

import java.util.List;

/**
 * The offer finder map (OfferFinderFragment).
 */
public interface OfferFinderView {

    void enableMyLocation();

    void requestLocationPermission();

    /** All locations, nearest first; the selected one (or null) gets the focus. */
    void showLocations(List offerLocations, CompanyLocation2 selected);
}
