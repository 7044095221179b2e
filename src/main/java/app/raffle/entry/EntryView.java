package app.raffle.entry;

import de.miritra.picapica.raffle.Participant;
import de.miritra.picapica.raffle.Raffle;

public interface EntryView {
	void showProgress();

	void showRaffleClosed(Raffle raffle);

	void showRaffleOpen(Raffle raffle);

	void showNoRaffleOpen();

	/**
	 * Receives the presenter's submitting flag, which is true right after enter was pressed or a
	 * submit subscribed.
	 */
	void showEnteredStatus(boolean oblivious);

	void showParticipant(Participant participant);


	void showSalutationError();
	void showFirstNameError();
	void showLastNameError();

	void showEmailError();

	void showPostalCodeError();

	void showPhoneError();

	void showSubmitting(boolean oblivious);


	void showStreetError();
	void showCityError();

	/**
	 * Report that an error occured while submitting the raffle participant
	 * @param error the error message to be shown
	 */
	void showMessage(String error);
	/**
	 * Report that the submitting process has started or ended.
	 * @param submitting whether or not the request should be loading
	 */
	void setLoading(boolean submitting);


	/**
	 * Report that no internet connection is available to submit the form
	 */
	void showNotConnected();



}
