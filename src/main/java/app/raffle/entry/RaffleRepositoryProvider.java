/*
 * Dagger factory that builds a new RaffleRepositoryImpl on each get() from four injected
 * providers.
 */
package app.raffle.entry;

import storage.SecureStore;

import prefs.PreferenceStore;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RaffleRepositoryProvider implements Factory<RaffleRepositoryImpl> {

	private final Provider raffleDaoProvider;
	private final Provider preferencesProvider;
	private final Provider storageProvider;
	private final Provider apiProviderSource;



	public RaffleRepositoryProvider(Provider raffleDaoProvider, Provider preferencesProvider, Provider storageProvider, Provider apiProviderSource) {
		this.raffleDaoProvider = raffleDaoProvider;
		this.preferencesProvider = preferencesProvider;
		this.storageProvider = storageProvider;
		this.apiProviderSource = apiProviderSource;
	}

	/**
	 * Static entry point that only forwards its providers to the constructor.
	 */
	public static RaffleRepositoryProvider create(Provider raffleDaoProvider, Provider preferencesProvider, Provider storageProvider, Provider apiProviderSource) {
		return new RaffleRepositoryProvider(raffleDaoProvider, preferencesProvider, storageProvider, apiProviderSource);
	}

	@Override
	public RaffleRepositoryImpl get() {
	    // The Lazy from DoubleCheck.lazy calls apiProviderSource.get() on its first use and
	    // returns that same RaffleApi afterwards, so the API is created only when a submission
	    // first needs it.
	    Object raffleDao = raffleDaoProvider.get();
	    // The DAO, preferences and storage are resolved now. The API source goes through DoubleCheck.lazy
	    // instead of get().
	    return new RaffleRepositoryImpl((RaffleDao) raffleDao, (PreferenceStore) preferencesProvider.get(), (SecureStore) storageProvider.get(), DoubleCheck.lazy(apiProviderSource));
	}
}
