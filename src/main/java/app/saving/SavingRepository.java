package app.saving;

import app.sync2.BaseSyncHandler;

import de.miritra.picapica.saving.Saving;

import io.reactivex.Flowable;

import java.util.Date;
import java.util.List;

public abstract class SavingRepository extends BaseSyncHandler<Saving> {

  public abstract List<Saving> getSavings();

  public abstract Flowable<List<Saving>> getSavingsSince(Date start);

  public abstract Saving getSaving(long id);

  public abstract Flowable<Saving> getSavingFlowable(long id);

  @Override
  public abstract void clear();

  public abstract List<CreatedSaving> getCreatedSavings();

  public abstract void upsertCreates(List<CreatedSaving> creates);

  public abstract void upsertUpdates(List<SavingUpdate> updates);

  /**
   * Passes the same list to upsertCreates and then to upsertUpdates, in that order. The raw List
   * type lets it reach both typed methods.
   */
  @Override
  public void storeItems(List items) {
    upsertCreates(items);
    upsertUpdates(items);
  }
}
