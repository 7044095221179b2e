/*
 * Storage for savings queued for upload: created savings and amount updates, read as RxJava
 * Singles or directly by id, plus server-id writes and deletions. SavingRoomDao implements it on
 * Room.
 */
package app.saving;

import io.reactivex.Single;

import java.util.List;

public interface SavingDao {
  void deleteAllCreated();

  /**
   * Returns the row id of the stored creation.
   */
  long insertCreated(CreatedSaving createdSaving);

  Single<List<OfferSavingItem>> getAllCreated();

  void updateServerId(long id, long serverId);

  Single<List<SavingUpdate>> getAllUpdates();

  SavingUpdate getUpdate(long savingId);

  void insertUpdate(SavingUpdate savingUpdate);

  void deleteCreated(long id);

  void deleteUpdate(long savingId);

  void deleteAllUpdates();

  CreatedSaving getCreated(long id);

  void deleteSyncedCreated();

  // The names the repository calls: the queued creations and updates, and the clean-up after a sync.

  default Single<List<OfferSavingItem>> loadPendingCreated() {
    return getAllCreated();
  }

  default Single<List<SavingUpdate>> loadPendingUpdates() {
    return getAllUpdates();
  }

  default void deleteSynced() {
    deleteSyncedCreated();
  }
}
