/*
 * Keeps the user's session state. The token and UserData live in the secure store, while consent,
 * the cancel-card prompt flag, the startup count and the meter email live in plain preferences,
 * and each accessor fetches its PreferenceValue from the store on every call. Registration posts
 * the user, stores the returned token and data, then requests a sync; server updates arrive
 * through applyUpdate and merge into the stored UserData. Consent changes go to the server first
 * and are then saved and passed on to every injected Repository, which is also cleared with the
 * user and reset after registration. Many methods subscribe on the io scheduler.
 */
package de.miritra.picapica.user;

import prefs.PreferenceStore;
import prefs.PreferenceValue;

import storage.SecureStore;

import app.sync2.SingleUpdateSynchronizationRepository;
import app.sync2.SyncRepository;

import account.Repository;
import account.UserRepository;

import consent.ConsentRepository;

import push.PushRegistry;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

import app.consent.nav.OptionalValue;
import app.consent.nav.UiUtils;

public class UserDataRepository implements UserRepository, ConsentRepository, SingleUpdateSynchronizationRepository
{

	/**
	 * Lazy providers delay creating the REST service, sync repository and push registry until a
	 * method needs them.
	 */
	private final Lazy<UserDataRestService> restServiceProvider;
	private final Lazy<SyncRepository> syncRepositoryProvider;
	private final Lazy<PushRegistry> pushRegistryProvider;
	private final PreferenceStore preferences;
	private final SecureStore secureStore;
	private final Set<Repository> repositories;

	public UserDataRepository(
			PreferenceStore preferences,
			SecureStore secureStore,
			Set<Repository> repositories,
			Lazy<PushRegistry> pushRegistryProvider,
			Lazy<SyncRepository> syncRepositoryProvider,
			Lazy<UserDataRestService> restServiceProvider
	)
	{
		this.preferences = preferences;
		this.secureStore = secureStore;
		this.repositories = repositories;
		this.pushRegistryProvider = pushRegistryProvider;
		this.syncRepositoryProvider = syncRepositoryProvider;
		this.restServiceProvider = restServiceProvider;
	}

	@Override
	public Observable<OptionalValue<String>> observeToken()
	{
		return tokenPreference().observe().subscribeOn(Schedulers.io());
	}

	private PreferenceValue<OptionalValue<String>> tokenPreference()
	{
		return secureStore.getString("token");
	}

	@Override
	public Observable<OptionalValue<UserData>> observeUserData()
	{
		return userData().observe().subscribeOn(Schedulers.io());
	}

	public void updateUserData(de.miritra.picapica.user.User user)
	{
		// A null update is ignored entirely, consent included.
		if (user == null)
			return;

		// The synced flag is the server's own, so it is applied here without a request back.
		if (user.getDataCollectionAllowed() != null && !user.getDataCollectionAllowed().equals(acceptDataStorage().get()))
			notifyDataCollectionChanged(user.getDataCollectionAllowed());

		OptionalValue<UserData> userDataOptional = userData().get();
		// Without stored user data the profile fields have nothing to merge into, though a consent
		// change above has already been applied.
		if (!userDataOptional.isPresent())
			return;

		UserData userData = userDataOptional.get();
		// Each field is copied only when the server sent it, so null or empty values keep the
		// stored ones; e.g. a null hasPhysicalCard leaves the card flag as it was.
		if (!UiUtils.isNullOrEmpty(user.getFirstName()))
			userData.setFirstName(user.getFirstName());

		if (!UiUtils.isNullOrEmpty(user.getLastName()))
			userData.setLastName(user.getLastName());

		if (user.getCardValidUntil() != null)
			userData.setCardValidUntil(user.getCardValidUntil());

		if (user.hasPhysicalCard() != null)
			userData.setHasPhysicalCard(user.hasPhysicalCard());

		if (user.canSwitchRalneVio() != null)
			userData.setCanSwitchRalneVio(user.canSwitchRalneVio());

		// The merged object is written back whole, replacing the stored value.
		userData().set(OptionalValue.of(userData));
	}

	private PreferenceValue<OptionalValue<UserData>> userData()
	{
		return secureStore.getObject("user_data", UserData.class);
	}

	@Override
	public Observable<Boolean> observeLoggedIn()
	{
		return observeUserData().map(OptionalValue::isPresent);
	}

	@Override
	public Observable<Boolean> observeCannotSwitchRalneVio()
	{
		// Reads the current user data once, blocking the caller, and returns a single value that
		// does not follow later changes.
		OptionalValue<UserData> userData = observeUserData().blockingFirst();

		return Observable.just(userData.isPresent() && !userData.get().isCanSwitchRalneVio());
	}

	@Override
	public Observable<Boolean> observeHasCustomerName()
	{
		OptionalValue<UserData> userData = observeUserData().blockingFirst();

		// No stored user counts as having no customer name.
		return Observable.just(userData.isPresent() ? userData.get().hasCustomerName() : false);
	}

	@Override
	public Observable<String> observeElectricMeterEmail()
	{
		return electricMeterEmail().observe().subscribeOn(Schedulers.io());
	}

	@Override
	public Completable setElectricMeterEmail(String newEmail)
	{
		return Completable.fromAction(() -> saveElectricMeterEmail(newEmail)).subscribeOn(Schedulers.io());
	}

	private PreferenceValue<String> electricMeterEmail()
	{
		return preferences.getString("electric_meter_email");
	}

	@Override
	public Observable<Boolean> observeShowCancelCardDialog()
	{
		// Re-evaluated on each emission of the user data, consent or start flag, and true only
		// when all three allow the dialog.
		return Observable.combineLatest(userData().observe(), acceptDataStorage().observe(), showCancelCardOnStart().observe(), (userData, accept, startup) -> canShowCancelCard(userData, accept, startup)).subscribeOn(Schedulers.io());
	}

	@Override
	public Completable setShowCancelCardOnStart(boolean showCancelCard)
	{
		return Completable.fromAction(() -> saveShowCancelCard(showCancelCard)).subscribeOn(Schedulers.io());
	}

	@Override
	public Completable cancelCard()
	{
		// If the user is not physical-card-only, the filter yields nothing and the Completable
		// finishes without a request.
		// The user data is read and the request sent on one io subscription.
		return userData().observe().firstOrError().filter(userData -> isPhysicalCardOnly(userData)).map(OptionalValue::get).flatMapCompletable(userData -> cancelCardRequest(userData)).subscribeOn(Schedulers.io());
	}

	@Override
	public Completable incrementStartupCount()
	{
		return Completable.fromAction(this::incrementAppStartupCount).subscribeOn(Schedulers.io());
	}

	@Override
	public Observable<Integer> observeAppStartupCount()
	{
		return appStartupCount().observe().subscribeOn(Schedulers.io());
	}

	@Override
	public Observable<Boolean> observeAcceptDataStorage()
	{
		return acceptDataStorage().observe().subscribeOn(Schedulers.io());
	}

	@Override
	public void applyUpdate(Object data)
	{
		updateUserData((User) data);
	}

	@Override
	public Completable onUserCleared()
	{
		return Completable.fromAction(this::clearUserData).subscribeOn(Schedulers.io());
	}

	@Override
	public Completable registerUser(UserData userData)
	{
		// The pattern writes the year, a two-digit month and a two-digit day joined by hyphens;
		// Locale.US keeps the digits ASCII whatever the device locale is.
		DateFormat dateFormat = new SimpleDateFormat("y-MM-dd", Locale.US);
		String birthday = userData.getBirthday() != null ? dateFormat.format(userData.getBirthday()) : null;
		// The contract number is sent only as the output of UiUtils.sha256Base64 over it with a
		// "00" prefix.
		String contractNumberHash = UiUtils.sha256Base64("00" + userData.getContractNumber());
		// Blocks the calling thread until the push registry yields its state; a missing push token
		// is sent as null.
		OptionalValue<String> pushToken = (OptionalValue<String>) pushRegistryProvider.get().getPushState().blockingGet();

		Single<UserDataRestService.TokenResponse> call;

		// Users with a separate customer name register as family members of the contract partner
		if (userData.hasCustomerName())
			call = restServiceProvider.get().createFamilyMember(new FamilyMember(userData.getSalutation(), userData.getFirstName(), userData.getLastName(), birthday, contractNumberHash, pushToken.orElse(null), "android", acceptDataStorage().get(), userData.getCustomerFirstName(), userData.getCustomerLastName()));
		else
			call = restServiceProvider.get().createContractPartner(new ContractPartner(userData.getFirstName(), userData.getLastName(), birthday, contractNumberHash, pushToken.orElse(null), "android", acceptDataStorage().get()));

		// The registration call runs on io, its token and user data are saved on success, and then
		// a sync is requested. Only a failing sync falls back to requestForceSync; a failing
		// registration ends the Completable with its error and skips the sync.
		return call
				.subscribeOn(Schedulers.io())
				.doOnSuccess(r -> onRegistered(userData, r))
				.ignoreElement()
				.andThen(syncRepositoryProvider.get().requestSync(true).ignoreElements().onErrorResumeNext(e -> onRegisterFailed(e)));
	}

	@Override
	public Completable setDataCollectionAllowed(boolean allowed)
	{
		// Nothing is sent when the stored consent already matches, so repeated calls cost nothing.
		if (acceptDataStorage().get() == allowed)
			return Completable.complete();

		Completable call;
		UserDataRestService repository = restServiceProvider.get();
		if (allowed)
			call = repository.allowDataCollection();
		else
			call = repository.disallowDataCollection();

		// The stored flag and the other repositories change only after the server has accepted the
		// change; on error nothing is saved.
		return call.subscribeOn(Schedulers.io()).doOnComplete(() -> notifyDataCollectionChanged(allowed));
	}

	private CompletableSource cancelCardRequest(UserData userData)
	{
		// The cancel request carries the contract number with a "00" prefix, not hashed, and the
		// card flag is cleared only when the request completes.
		return restServiceProvider.get().cancelCard("00" + userData.getContractNumber()).doOnComplete(() -> markCardCancelled(userData));
	}

	private void markCardCancelled(UserData userData)
	{
		userData.setHasPhysicalCard(false);
		// The updated object is stored again, so isPhysicalCardOnly reads false on later reads.
		userData().set(OptionalValue.of(userData));
	}

	private void incrementAppStartupCount()
	{
		// Takes the first emitted count, e.g. 4, and stores 5.
		appStartupCount().set(appStartupCount().observe().blockingFirst() + 1);
	}

	private void notifyDataCollectionChanged(boolean allowed)
	{
		acceptDataStorage().set(allowed);

		for (Repository repository : repositories)
			repository.onConsentChanged(allowed);
	}

	private PreferenceValue<Boolean> acceptDataStorage()
	{
		// Consent defaults to true when it was never stored, and clearUserData resets it to true
		// as well.
		return preferences.getBoolean("accept_data_storage", true);
	}

	private PreferenceValue<Integer> appStartupCount()
	{
		return preferences.getInt("app_startup_count", 0);
	}

	private static Boolean canShowCancelCard(OptionalValue<UserData> userData, Boolean acceptDataStorage, Boolean showCancelCardOnStart)
	{
		// E.g. a physical-card-only user with consent true but the start flag false gets false.
		return userData.isPresent() && userData.get().isPhysicalCardOnly() && acceptDataStorage && showCancelCardOnStart;
	}

	/**
	 * Returns the user state to logged-out defaults: no user data, consent on, no cancel-card
	 * prompt and an empty meter email, then clears every injected repository. The stored token is
	 * not touched here.
	 */
	private void clearUserData()
	{
		userData().set(OptionalValue.empty());
		acceptDataStorage().set(true);
		showCancelCardOnStart().set(false);
		electricMeterEmail().set("");

		for (Repository repository : repositories)
			repository.clear();
	}

	private static boolean isPhysicalCardOnly(OptionalValue<UserData> userData)
	{
		return userData.isPresent() && userData.get().isPhysicalCardOnly();
	}

	private CompletableSource onRegisterFailed(Throwable e)
	{
		// The error is dropped and a forced sync takes its place, so the Completable ends the way
		// that sync does.
		return syncRepositoryProvider.get().requestForceSync();
	}

	private void onRegistered(UserData userData, UserDataRestService.TokenResponse response)
	{
		// Runs on registration success, before registerUser requests the sync.
		showCancelCardOnStart().set(false);

		for (Repository repository : repositories)
			repository.reset();

		tokenPreference().set(OptionalValue.of(response.token));
		userData().set(OptionalValue.of(userData));
	}

	private void saveShowCancelCard(boolean showCancelCard)
	{
		showCancelCardOnStart().set(showCancelCard);
	}

	private PreferenceValue<Boolean> showCancelCardOnStart()
	{
		return preferences.getBoolean("show_cancel_card_on_start", false);
	}

	private void saveElectricMeterEmail(String newEmail)
	{
		electricMeterEmail().set(newEmail);
	}
	// The names the other parts of the app read this repository under, each joined to the
	// method above that computes it.

	// token, loggedIn, observeConsent and clearConsent are awaited by the network layer inside a
	// running request, often on an io thread itself: they run on the calling thread, since waiting
	// there for another io task can wait on the same busy worker forever.
	@Override
	public Observable<OptionalValue<String>> token()
	{
		return tokenPreference().observe();
	}

	@Override
	public Observable<Boolean> loggedIn()
	{
		return userData().observe().map(OptionalValue::isPresent);
	}

	@Override
	public Observable<Boolean> observeConsent()
	{
		return acceptDataStorage().observe();
	}

	@Override
	public Completable saveConsent(Boolean consent)
	{
		// Follows the same server-first path as setDataCollectionAllowed, including the no-op when
		// consent is unchanged; a null consent throws when it is unboxed.
		return setDataCollectionAllowed(consent);
	}

	@Override
	public Completable clearConsent()
	{
		return Completable.fromAction(this::clearUserData);
	}

	@Override
	public Completable logout()
	{
		return onUserCleared();
	}

	/**
	 * Sends the stored data collection consent of a logged-in user to the server again.
	 */
	@Override
	public Completable syncConsent()
	{
		// A logged-out user sends nothing and completes. Otherwise the stored flag is sent as it
		// is, without the match check and without saving or notifying.
		return observeLoggedIn().firstOrError().flatMapCompletable(loggedIn -> loggedIn ? sendConsent(acceptDataStorage().get()) : Completable.complete());
	}

	private Completable sendConsent(boolean allowed)
	{
		return allowed ? restServiceProvider.get().allowDataCollection() : restServiceProvider.get().disallowDataCollection();
	}
}
