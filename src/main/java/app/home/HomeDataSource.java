/*
 * Contract for the home screen's data: consent flags, card tiles and slider items, each exposed as
 * an Observable stream.
 */
package app.home;

import io.reactivex.Observable;

public interface HomeDataSource {

    Observable<Boolean> observeLoggedIn();
    Observable<Boolean> observeCannotSwitchRalneVio();
    Observable<Boolean> observeHasCustomerName();

    Observable observeCards();

    Observable observeSliderItems();

}
