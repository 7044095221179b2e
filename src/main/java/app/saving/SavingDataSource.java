package app.saving;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.Date;

/**
 * Every method answers with an RxJava type, so callers subscribe instead of blocking.
 */
public interface SavingDataSource {

    Flowable observeLatest(int amounts);

    Flowable observeSaving(long offerId);

    Single saveAmount(long savingId, int amount);

    Completable deleteAll();

    Maybe<SavingRecord> findSavingAfter(long offerId, Date creationDate);

    /** Removes the pending saving shown under this id, so that no sync sends it. */
    Completable deletePending(long savingId);
}
