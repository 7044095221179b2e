/*
 * Packs the eight latest values from combineLatest into a ViewState, passing them to the
 * constructor in arrival order. The order of sources in buildStateObservable therefore decides
 * which ViewState field each one fills.
 */
package app.sync;

import de.miritra.picapica.start.appversion.AppVersion;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function8;

import java.util.List;

public final class StateCombiner implements Function8<Boolean, Boolean, Boolean, Boolean, SyncPresenter.SyncStatus, Boolean, Boolean, List<AppVersion>, SyncPresenter.ViewState> {
  @Override
  public SyncPresenter.ViewState apply(final @NonNull Boolean v1, final @NonNull Boolean v2, final @NonNull Boolean v3, final @NonNull Boolean v4, final @NonNull SyncPresenter.SyncStatus v5, final @NonNull Boolean v6, final @NonNull Boolean v7, final @NonNull List<AppVersion> v8) throws Exception {
    return new SyncPresenter.ViewState(v1, v2, v3, v4, v5, v6, v7, v8);
  }
}
