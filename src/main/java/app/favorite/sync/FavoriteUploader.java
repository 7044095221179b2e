/*
 * Adapter for the sync framework. Each upload ignores the given state, uploads the pending
 * favorite changes and then emits false; an upload error is passed on in place of the value.
 */
package app.favorite.sync;

import de.miritra.qnect.sync.domain.model.UploadState;
import de.miritra.qnect.sync.domain.model.Uploader;

import io.reactivex.Single;

public class FavoriteUploader implements Uploader {

    private final FavoriteRepository repository;

    public FavoriteUploader(FavoriteRepository repository) {
        this.repository = repository;
    }

    @Override
    public Single upload(UploadState state) {
        return repository.uploadChanges().andThen(Single.just(false));
    }

}
