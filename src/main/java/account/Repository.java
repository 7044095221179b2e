package account;

/**
 * A repository holding user-bound data. UserDataRepository tells each registered one when a user
 * registers (reset), is cleared (clear) or changes the data collection consent.
 */
public interface Repository
{
	void reset();

	void clear();

	void onConsentChanged(boolean isConsentGranted);
}
