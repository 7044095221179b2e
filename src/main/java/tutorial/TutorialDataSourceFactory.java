package tutorial;

import prefs.PreferenceStore;

import factory.Factory;

import provider.ContextProvider;

/**
 * Factory for the data source of layout files
 */
public final class TutorialDataSourceFactory implements Factory {

    private final ContextProvider provider;

    public TutorialDataSourceFactory(ContextProvider provider) {
        this.provider = provider;
    }

    public static TutorialDataSourceFactory create(ContextProvider provider) {
        return new TutorialDataSourceFactory(provider);
    }

    @Override
    public TutorialDataSource get() {
        // A new data source on every get(); the provider's value must be a PreferenceStore, or the
        // cast throws ClassCastException.
        return new TutorialDataSource((PreferenceStore) provider.get());
    }
}
