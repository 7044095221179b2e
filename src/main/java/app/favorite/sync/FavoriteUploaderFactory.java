package app.favorite.sync;

import app.di.internal.InstanceFactory;

import app.di.provider.ContextProvider;

/**
 * Each get builds a new uploader over whatever its provider returns; the cast throws if that is
 * not a FavoriteRepository.
 */
public final class FavoriteUploaderFactory implements InstanceFactory {
    private final ContextProvider repositoryProvider;

    public FavoriteUploaderFactory(ContextProvider repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public FavoriteUploader get() {
        return new FavoriteUploader((FavoriteRepository) repositoryProvider.get());
    }

    public static FavoriteUploaderFactory create(
            ContextProvider repositoryProvider) {
        return new FavoriteUploaderFactory(repositoryProvider);
    }
}
