/*
 * Drives the raffle entry screen. A BehaviorSubject holding whether the form is shown is combined
 * with the active raffle and the entered flag from RaffleRepository into ViewState snapshots, and
 * renderState turns each snapshot into one EntryView call. A second stream prefills the form from
 * stored participant data or builds it from user data. submitForm validates the fields, stores a
 * Participant in a field and starts stream 3, which calls enterRaffle and sends failures to
 * handleSubmitError. The participant and the form flag survive through the saved-instance Bundle.
 */
package app.raffle.entry;

import app.consent.nav.MainNavigator;
import app.consent.nav.OptionalValue;
import app.consent.nav.StringChecks;

import app.sync.NetworkChecker;

import errors.BadRequestException;
import errors.ConsentDeniedException;

import consent.ConsentRepository;

import de.miritra.picapica.raffle.Participant;
import de.miritra.picapica.raffle.Raffle;
import de.miritra.picapica.user.UserData;

import android.os.Bundle;
import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import dagger.Lazy;

import presenter.BasePresenter;

public class EntryPresenter extends BasePresenter {
	private final Lazy navigatorProvider;
	private final Lazy connectivityProvider;
	private final RaffleRepository raffleRepository;
	/**
	 * Set by submitForm before start(3) and saved in the Bundle, so the submit stream reads the
	 * latest validated entry.
	 */
	private Participant participant;
	/**
	 * One-shot flag: set true by an enter click or when the submit stream subscribes, passed to
	 * the next render of the submitting or entered state, then cleared.
	 */
	private boolean submitting = false;
	/**
	 * Emits whether the form is shown: seeded from the Bundle, set true by onEnterClick and false
	 * by handleBackPress, and combined into every ViewState.
	 */
	private BehaviorSubject stateSubject;
	private final ConsentRepository userRepository;



	public EntryPresenter(RaffleRepository raffleRepository, ConsentRepository userRepository, Lazy navigatorProvider, Lazy connectivityProvider) {
		this.raffleRepository = raffleRepository;
		this.userRepository = userRepository;
		this.navigatorProvider = navigatorProvider;
		this.connectivityProvider = connectivityProvider;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start begins in the non-form state; a restore takes the flag from key "state".
		boolean showForm = false;
		if (savedInstanceState != null) {
			participant = (Participant) savedInstanceState.getSerializable("participant");
			showForm = savedInstanceState.getBoolean("state");
		}

		stateSubject = BehaviorSubject.createDefault(showForm);


		// The ids 1, 2 and 3 are the keys later passed to start(); stream 3 is started only from
		// submitForm.
		restartableObservable(1, this::createStateStream, (BiConsumer<EntryView, ViewState>) this::renderState);
		restartableSingle(2, this::loadParticipantData, (BiConsumer<EntryView, Pair>) EntryPresenter::applyParticipantData);
		restartableCompletable(3, this::submitParticipant, (BiConsumer<EntryView, Boolean>) EntryView::setLoading, (BiConsumer<EntryView, Throwable>) this::handleSubmitError);

		// Streams 1 and 2 are started here only on a fresh creation, not when restoring from a
		// Bundle.
		if (savedInstanceState == null) {
			start(1);
			start(2);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);

		bundle.putSerializable("participant", participant);
		// getValue is not null here because onCreate creates the subject with a default value.
		bundle.putBoolean("state", (Boolean) stateSubject.getValue());

	}

	public void openRules() {
		((MainNavigator) navigatorProvider.get()).showEligibility();
	}
	public void openTerms() {
		((MainNavigator) navigatorProvider.get()).openPrivacyPolicy();
	}
	public void openHelp() {

		((MainNavigator) navigatorProvider.get()).restartMain();
	}
	public void onEnterClick() {
		// An offline click only shows a notice and leaves the form flag and the submitting flag
		// unchanged.
		if (!((NetworkChecker) connectivityProvider.get()).isOnline()) {
			runOnView((Consumer<EntryView>) EntryView::showNotConnected);
		} else {
			submitting = true;
			stateSubject.onNext(true);
		}
	}

	/**
	 * Returns true when the press was consumed by closing the form, and false when the form was
	 * not shown.
	 */
	public boolean handleBackPress() {
		if ((Boolean) stateSubject.getValue()){
			stateSubject.onNext(false);
			return true;
		} else {
			return false;
		}
	}

	private Observable createStateStream() {
		// combineLatest emits nothing until all four sources have a value, so startWith puts a
		// placeholder state first and the view shows progress meanwhile; just(false) makes every
		// combined state non-initial.
		return Observable.combineLatest(
				raffleRepository.observeActiveRaffles().toObservable(),
				raffleRepository.observeCurrentRaffleEntered(),
				stateSubject,
				Observable.just(false),
				(raffle, loading, submitted, initial) -> new ViewState((OptionalValue) raffle, (Boolean) loading, (Boolean) submitted, initial)
			)
			.startWith(ViewState.initialState())
			.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Checks run in a fixed priority: initial, entered flag, form flag, no raffle, then ended or
	 * open. Example: entered flag true and form flag true gives showSubmitting, because loading is
	 * checked before submitted.
	 */
	private void renderState(EntryView view, ViewState state) {
		if (state.initial) {
			view.showProgress();
			return;
		}

		if (state.loading) {
			view.showSubmitting(submitting);
			// Clearing here means only the first render after a click or a submission passes true.
			submitting = false;
			return;
		}



		if (state.submitted) {
			view.showEnteredStatus(submitting);
			submitting = false;
			return;
		}

		//check if a raffle is available at all
		if (!state.raffle.isPresent()) {
			view.showNoRaffleOpen();
			return;
		}

		Raffle raffle = (Raffle) state.raffle.get();


		if (raffle.isEnded()) {
			view.showRaffleClosed(raffle);
			return;
		} else {
			view.showRaffleOpen(raffle);
			return;
		}


	}


	private Single loadParticipantData() {
		Maybe<OptionalValue> participantMaybe = raffleRepository.currentParticipant().map(OptionalValue::of);
		// firstOrError takes only the current user data, so later changes do not re-run the
		// prefill; a source that ends without a value fails the Single.
		Single<OptionalValue<UserData>> userSingle = userRepository.observeUserData().firstOrError();

		// currentParticipant completes empty when nothing is stored; toSingle then substitutes
		// OptionalValue.empty() so zip still emits.
		return Single.zip(
				participantMaybe.toSingle(OptionalValue.empty()),
				userSingle, Pair::new
			)
			.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * A stored participant wins over one built from user data; when both are empty, the form is
	 * left as it is.
	 */
	private static void applyParticipantData(EntryView view, Pair val) {
		Participant participant;

		if (((OptionalValue)val.first).isPresent()) {
			participant = (Participant) ((OptionalValue) val.first).get();
		} else if (((OptionalValue)val.second).isPresent()) {
			participant = Participant.fromUserData((UserData) ((OptionalValue) val.second).get());
		} else {
			return;
		}

		view.showParticipant(participant);
	}


	/**
	 * Matches the Consumer<Disposable> that doOnSubscribe expects; the disposable itself is
	 * ignored.
	 */
	private void markSubmitting(Disposable d) {
		submitting = true;
	}

	private Completable submitParticipant() {
		// Reads the participant field when the stream is built, so submitForm must assign it
		// before start(3).
		return raffleRepository.enterRaffle(participant)
			.doOnSubscribe(this::markSubmitting)
			.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Loading is turned off first for every error. A BadRequestException without a user message
	 * falls through to showUpdateToast like any other error.
	 */
	private void handleSubmitError(EntryView view, Throwable throwable) {
		view.setLoading(false);

		if (throwable instanceof ConsentDeniedException) {
			((MainNavigator) navigatorProvider.get()).showSavedToast();

		} else if (throwable instanceof BadRequestException && ((BadRequestException) throwable).hasUserMessage()) {
			view.showMessage(throwable.getMessage());
		} else {
			((MainNavigator) navigatorProvider.get()).showUpdateToast();
		}
	}

	/**
	 * Every check runs even after an earlier one fails, so all invalid fields show their errors in
	 * one pass; the result is false if any check failed.
	 */
	private boolean validateInput(String salutation, String firstName, String lastName, String street, String postalCode, String city, String email, String phone) {
		boolean result = true;
		if (!StringChecks.isNonEmpty(salutation)) {
			runOnView((Consumer<EntryView>) EntryView::showSalutationError);
			result = false;
		}

		if (!StringChecks.hasMinLength(firstName, 3)) {
			runOnView((Consumer<EntryView>) EntryView::showFirstNameError);
			result = false;
		}

		if (!StringChecks.hasMinLength(lastName, 3)) {
			runOnView((Consumer<EntryView>) EntryView::showLastNameError);
			result = false;
		}

		if (!StringChecks.hasMinLength(street, 3)) {
			runOnView((Consumer<EntryView>) EntryView::showStreetError);
			result = false;
		}

		if (!StringChecks.hasLength(String.valueOf(postalCode), 5)) {
			runOnView((Consumer<EntryView>) EntryView::showPostalCodeError);
			result = false;
		}

		if (!StringChecks.hasMinLength(city, 3)) {
			runOnView((Consumer<EntryView>) EntryView::showCityError);
			result = false;
		}

		if (!StringChecks.isEmail(email, true)) {
			runOnView((Consumer<EntryView>) EntryView::showEmailError);
			result = false;
		}

		// The pattern accepts only ASCII digits, so a value such as "+49 30" does not match it.
		if (!StringChecks.matchesPattern(phone, "^[0-9]+$", true)) {
			runOnView((Consumer<EntryView>) EntryView::showPhoneError);
			result = false;
		}

		return result;
	}

	public void submitForm(String salutation, String firstName, String lastName, String street, String postalCode, String city, String email, String phone) {
		// An empty postal code is replaced by "00000" before validation, so the form passes
		// without one and the Participant carries that value.
		if(postalCode.equals("")){
			postalCode = "00000";
		}
		if (!validateInput(salutation, firstName, lastName, street, postalCode, city, email, phone)) {
			return;
		}

		// Built only after validation passes, replacing any earlier participant, and read by
		// submitParticipant when stream 3 starts.
		participant = new Participant(salutation, firstName, lastName, street, postalCode, city, email, phone);
		start(3);
	}

	/**
	 * Immutable snapshot of one combined emission: loading holds the entered flag and submitted
	 * holds the form flag.
	 */
	private static class ViewState{

		private final OptionalValue raffle;
		private final boolean loading;
		private final boolean submitted;
		private final boolean initial;

		ViewState(OptionalValue raffle, boolean loading, boolean submitted, boolean initial) {
			this.raffle = raffle;
			this.loading = loading;
			this.submitted = submitted;
			this.initial = initial;
		}

		public static ViewState initialState() {
			// Placeholder emitted before all sources have produced values; it is the only state
			// with initial set.
			return new ViewState(OptionalValue.empty(), false, false, true);
		}
	}
}
