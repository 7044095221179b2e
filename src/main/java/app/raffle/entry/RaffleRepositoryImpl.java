/*
 * Backs RaffleRepository with the raffle DAO for the current raffle, a secure store for the last
 * participant, preferences for the id of the last entered raffle, and a lazily obtained RaffleApi
 * for submissions. Both stored values are written only in saveParticipant, after a successful
 * POST. Reads and the submission subscribe on the io scheduler.
 */
package app.raffle.entry;

import storage.SecureStore;

import prefs.PreferenceStore;
import prefs.PreferenceValue;

import android.util.Pair;

import de.miritra.picapica.raffle.Participant;
import de.miritra.picapica.raffle.Raffle;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import dagger.Lazy;

import app.consent.nav.OptionalValue;

public class RaffleRepositoryImpl implements RaffleRepository {

	private final RaffleDao raffleDao;
	private final PreferenceStore preferences;
	private final SecureStore participantStore;
	private final Lazy apiProvider;

	public RaffleRepositoryImpl(RaffleDao raffleDao, PreferenceStore preferences, SecureStore participantStore, Lazy apiProvider) {
		this.raffleDao = raffleDao;
		this.preferences = preferences;
		this.participantStore = participantStore;
		this.apiProvider = apiProvider;
	}

	@Override
	public Maybe currentParticipant() {
		return Maybe
			.fromCallable(this::loadParticipant)
			.subscribeOn(Schedulers.io());
	}


	/**
	 * Returns null when nothing is stored; Maybe.fromCallable turns that null into an empty
	 * completion.
	 */
	private Participant loadParticipant() {
		OptionalValue participantOptional = (OptionalValue) participantStorage().get();
		return (Participant) participantOptional.orElse(null);
	}

	private PreferenceValue participantStorage() {
		return participantStore.getObject("participant_data", Participant.class);
	}



	@Override
	public Flowable observeEnteredState() {
		return observeActiveRaffles()
			// check if raffle is active
			.map(active -> isRaffleActive((OptionalValue) active));
	}


	@Override
	public Flowable observeActiveRaffles() {
		return raffleDao
			.observeLatestRaffle(new Date())
			// collect data to single or else
			.map(raffles -> firstRaffleOrEmpty((List) raffles))
			.subscribeOn(Schedulers.io());
	}

	/**
	 * Re-evaluates whenever the active raffle or the stored raffle id emits.
	 */
	@Override
	public Observable observeCurrentRaffleEntered() {
		return Observable.combineLatest(
				observeActiveRaffles().toObservable(),
				lastEnteredRaffleId().asObservable(),
				Pair::new
			)
			.map(pair -> isEnteredRaffle((Pair) pair))
			.subscribeOn(Schedulers.io());
	}


	/**
	 * Takes only the first emission; when no raffle is active, the filter yields an empty Maybe
	 * and the Completable completes without a request or any saved data.
	 */
	@Override
	public Completable enterRaffle(Participant participant) {
		return observeActiveRaffles()
			.firstOrError()
			.filter(active -> ((OptionalValue) active).isPresent())
			.map(active -> ((OptionalValue) active).get())
			.flatMapCompletable(raffle -> this.submitParticipantRemote(participant, (Raffle) raffle))
			.subscribeOn(Schedulers.io());
	}


	/**
	 * Reads the stored id again at evaluation; true only when an active raffle exists and its id
	 * equals that id.
	 */
	private Boolean isEnteredRaffle(Pair pair) {
		OptionalValue active = (OptionalValue) pair.first;
		if (!active.isPresent()) {
			return false;
		}

		Raffle raffle = (Raffle) active.get();
		long enteredRaffleId = (Long) lastEnteredRaffleId().get();
		return raffle.getId() == enteredRaffleId;
	}

	/**
	 * Example: a raffle that ended one week ago counts as active, since its end is after the
	 * instant four weeks back; one that ended five weeks ago does not.
	 */
	private static Boolean isRaffleActive(OptionalValue active) {
		if (!active.isPresent()) {
			return false;
		}

		Raffle raffle = (Raffle) active.get();
		Date raffleEnd = raffle.getEnd();
		//the raffle counts as active until four weeks after its end
		Calendar activeSince = Calendar.getInstance();
		activeSince.add(Calendar.WEEK_OF_YEAR, -4);

		return raffleEnd.after(activeSince.getTime());
	}

	/**
	 * The DAO query has LIMIT 1, so index 0 is the only possible element.
	 */
	private static OptionalValue firstRaffleOrEmpty(List raffles) {
		if (raffles.isEmpty()) {
			return OptionalValue.empty();
		}

		return OptionalValue.of((Raffle) raffles.get(0));
	}

	private void saveParticipant(Participant participant, Raffle raffle) {
		//store the participant and remember the id of this raffle
		participantStorage().set(OptionalValue.of(participant));
		lastEnteredRaffleId().set(raffle.getId());
	}

	/**
	 * Defaults to -1 before any raffle is entered, which matches no raffle unless one has id -1.
	 */
	private PreferenceValue lastEnteredRaffleId() {
		return preferences.getLong("last_entered_raffle", -1L);
	}

	/**
	 * Saving runs only on completion, so a failed POST keeps the earlier participant and raffle
	 * id.
	 */
	private CompletableSource submitParticipantRemote(final Participant participant, final Raffle raffle) {
		return ((RaffleApi) apiProvider.get())
			.postParticipant(raffle.getId(), participant.getSalutation(), participant.getFirstName(), participant.getLastName(), participant.getStreet(), participant.getPostalCode(), participant.getCity(), participant.getEmail(), participant.getPhone())
			.doOnComplete(() -> saveParticipant(participant, raffle));
	}


}
