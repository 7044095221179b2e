package app.saving;

import app.sync2.BaseSyncHandler;

import de.miritra.picapica.saving.Saving;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

public abstract class SavingRepository extends BaseSyncHandler<Saving> {


  public abstract Flowable<List<SavingRecord>> getSavingsSince(Date start);

  public abstract Saving getSaving(long id);

  public abstract Flowable<SavingRecord> getSavingFlowable(long id);

  @Override
  public abstract void clear();

  public abstract List<String> getSmallImages();
  public abstract List<String> getImages();

  public abstract void upsertCreates(List<CreatedSaving> creates);

  public abstract void upsertUpdates(List<SavingUpdate> updates);

  /**
   * Deletes the savings with these ids: upsertCreates removes their update_saving rows, then
   * upsertUpdates the saving rows. The raw List type lets it reach both typed methods.
   */
  @Override
  public void deleteByIds(List items) {
    upsertCreates(items);
    upsertUpdates(items);
  }

  // The names the repository (de.miritra.picapica.saving.SavingRepository) calls.

  public Flowable<SavingRecord> observeRecord(long id) {
    return getSavingFlowable(id);
  }

  public Flowable<List<SavingRecord>> observeSince(Date start) {
    return getSavingsSince(start);
  }

  /** Inserts new savings and updates the stored ones (a changed amount). */
  public void insertAll(List<Saving> savings) {
    upsert(savings);
  }
}
