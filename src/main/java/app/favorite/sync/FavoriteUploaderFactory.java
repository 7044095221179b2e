/*
 * Dagger factory that creates a new FavoriteUploader on every get call, passing the repository
 * obtained from the provider at that moment; create only wraps the constructor.
 */
package app.favorite.sync;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteUploaderFactory implements Factory {
    private final Provider repositoryProvider;

    public FavoriteUploaderFactory(Provider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FavoriteUploader get() {
        return new FavoriteUploader((FavoriteRepository) repositoryProvider.get());
    }

    public static FavoriteUploaderFactory create(
            Provider repositoryProvider) {
        return new FavoriteUploaderFactory(repositoryProvider);
    }
}
