package account;

import de.miritra.picapica.user.UserDataRepository;

import io.reactivex.Completable;
import io.reactivex.Observable;

import prefs.PreferenceStore;

/**
 * The account state the saving repository reads and writes: whether the user redeemed enough
 * offers (three) to be asked for a rating, and whether savings are kept for an account.
 */
public class AccountRepository {

    private final PreferenceStore preferences;
    private final UserDataRepository userDataRepository;

    public AccountRepository(PreferenceStore preferences, UserDataRepository userDataRepository) {
        this.preferences = preferences;
        this.userDataRepository = userDataRepository;
    }

    public Completable setRedeemThresholdReached(boolean reached) {
        return Completable.fromAction(() -> preferences.getBoolean("redeem_threshold_reached", false).set(reached));
    }

    /**
     * True while a user is registered: the savings are then kept for the account; without one,
     * a saving is only sent and not kept (CreatedSaving's temporary flag).
     */
    public Observable<Boolean> observeTemporaryMode() {
        return userDataRepository.observeLoggedIn();
    }
}
