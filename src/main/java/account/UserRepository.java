/*
 * Declares the user's token, profile data, flags and counters as RxJava Observables for reading
 * and Completables for writing. The two values that may be absent, the token and the user data,
 * arrive wrapped in OptionalValue. Each write reports only completion or an error, with no result
 * value.
 */
package account;

import app.consent.nav.OptionalValue;

import de.miritra.picapica.user.UserData;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The user's token, data and settings, implemented by UserDataRepository.
 */
public interface UserRepository
{
	Observable<OptionalValue<String>> observeToken();

	Observable<OptionalValue<UserData>> observeUserData();

	Observable<Boolean> observeLoggedIn();

	Observable<Boolean> observeCannotSwitchRalneVio();

	Observable<Boolean> observeHasCustomerName();

	Observable<String> observeElectricMeterEmail();

	Completable setElectricMeterEmail(String newEmail);

	Observable<Boolean> observeShowCancelCardDialog();

	Completable setShowCancelCardOnStart(boolean showCancelCard);

	Completable cancelCard();

	Completable incrementStartupCount();

	Observable<Integer> observeAppStartupCount();

	Observable<Boolean> observeAcceptDataStorage();

	Completable onUserCleared();

	Completable registerUser(UserData userData);

	Completable setDataCollectionAllowed(boolean allowed);
}
