package de.miritra.qnect.sync.domain.model;

import io.reactivex.Single;

/**
 * Sends local changes before the changes are fetched. Emits true when the local data must be
 * fetched whole again.
 */
public interface Uploader {
    Single<Boolean> upload(UploadState state);
}
