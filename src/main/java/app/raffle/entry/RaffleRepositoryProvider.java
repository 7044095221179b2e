package app.raffle.entry;

import storage.SecureStore;

import prefs.PreferenceStore;

import q5.d_2;
import q5.e_2;

import x6.a_2;

/**
 * Each get() builds a new RaffleRepositoryImpl; nothing is cached here.
 */
public final class RaffleRepositoryProvider implements e_2 {

	private final a_2 raffleDaoProvider;
	private final a_2 preferencesProvider;
	private final a_2 storageProvider;
	private final a_2 apiProviderSource;



	public RaffleRepositoryProvider(a_2 raffleDaoProvider, a_2 preferencesProvider, a_2 storageProvider, a_2 apiProviderSource) {
		this.raffleDaoProvider = raffleDaoProvider;
		this.preferencesProvider = preferencesProvider;
		this.storageProvider = storageProvider;
		this.apiProviderSource = apiProviderSource;
	}

	public static RaffleRepositoryProvider create(a_2 raffleDaoProvider, a_2 preferencesProvider, a_2 storageProvider, a_2 apiProviderSource) {
		return new RaffleRepositoryProvider(raffleDaoProvider, preferencesProvider, storageProvider, apiProviderSource);
	}

	@Override
	public RaffleRepositoryImpl get() {
	    Object raffleDao = raffleDaoProvider.get();
	    // The DAO, preferences and storage are resolved now. The API source goes through d_2.a
	    // instead of get().
	    return new RaffleRepositoryImpl((RaffleDao) raffleDao, (PreferenceStore) preferencesProvider.get(), (SecureStore) storageProvider.get(), d_2.a(apiProviderSource));
	}
}
