package app.home;

import io.reactivex.Observable;

/**
 * Sources for the home screen: three boolean flags, the card list and the slider items.
 */
public interface HomeDataSource {

    Observable<Boolean> observeProjectsFlag();
    Observable<Boolean> observeRalneVioFlag();
    Observable<Boolean> observeMeterFlag();

    Observable observeCards();

    Observable observeSliderItems();

}
