/*
 * Dagger factory that builds a new TutorialDataSource on each get, casting the provider's value to
 * PreferenceStore. Nothing is cached, so every call yields a separate instance.
 */
package tutorial;

import prefs.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the data source of layout files
 */
public final class TutorialDataSourceFactory implements Factory {

    private final Provider provider;

    public TutorialDataSourceFactory(Provider provider) {
        this.provider = provider;
    }

    public static TutorialDataSourceFactory create(Provider provider) {
        return new TutorialDataSourceFactory(provider);
    }

    @Override
    public TutorialDataSource get() {
        return new TutorialDataSource((PreferenceStore) provider.get());
    }
}
