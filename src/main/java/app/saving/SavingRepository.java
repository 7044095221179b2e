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

  public abstract void deleteUpdatesOfSavings(List<Long> savingIds);

  public abstract void deleteSavings(List<Long> savingIds);

  /** Deletes the savings with these ids, their update_saving rows first. */
  @Override
  public void deleteByIds(List items) {
    deleteUpdatesOfSavings(items);
    deleteSavings(items);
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
