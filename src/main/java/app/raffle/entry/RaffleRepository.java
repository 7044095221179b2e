package app.raffle.entry;

import de.miritra.picapica.raffle.Participant;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

public interface RaffleRepository {

	/**
	 * Emits whether the user has entered the most recent raffle.
	 */
	Observable observeCurrentRaffleEntered();

	/**
	 * Emits whether the most recent raffle ended within the last four weeks.
	 */
	Flowable observeEnteredState();

	/**
	 * Emits the most current raffle if available
	 */
	Flowable observeActiveRaffles();

	/**
	 * @return the old participant data, or empty if none provided before
	 */
	Maybe currentParticipant();

	/**
	 * Posts to the current raffle and stores the participant on success. If no raffle is current,
	 * it completes without posting.
	 */
	Completable enterRaffle(Participant participant);
}
