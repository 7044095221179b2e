package consent;

import account.UserRepository;

import app.consent.nav.OptionalValue;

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

	Observable<Boolean> observeConsent();

	Completable saveConsent(Boolean consent);

	Completable clearConsent();

	Completable syncConsent();

	Completable logout();
}
