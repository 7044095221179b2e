package consent;

import account.UserRepository;

import app.consent.nav.OptionalValue;

import de.miritra.picapica.user.UserData;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * The names under which the screens, the network and the sync read the user repository. Each one
 * answers from the same stored user data as UserDataRepository, which implements it.
 */
public interface ConsentRepository extends UserRepository
{
	Observable<OptionalValue<String>> token();

	Observable<Boolean> loggedIn();

	Observable<OptionalValue<UserData>> observeUser();

	Observable<Boolean> observeConsent();

	Completable saveConsent(Boolean consent);

	Completable clearConsent();

	Completable syncConsent();

	Observable<Boolean> observeEditable();

	Observable<Boolean> observeSubscribed();

	Observable<Boolean> isSubscribed();

	Observable<Boolean> observeRegistered();

	Observable<Boolean> isRegistered();

	Observable<Boolean> observeRefreshed();

	Observable<Integer> observeAttempts();

	Observable<Boolean> observeSettings();

	Completable refresh(boolean showCancelCard);

	Completable logout();

	Observable<Boolean> observeState();

	Observable<Boolean> observeChanges();

	Observable<Boolean> observeProjectsFlag();

	Observable<Boolean> observeRalneVioFlag();

	Observable<Boolean> observeMeterFlag();

	Observable<Boolean> observeReady();

	Observable<Boolean> observeLoading();

	Observable<Boolean> observeFailed();
}
