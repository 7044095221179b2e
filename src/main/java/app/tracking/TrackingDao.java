package app.tracking;

import app.sync2.UnsyncedChangeFilter;

import de.miritra.picapica.start.appversion.AppVersion;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Data access for app_versions, the version names the sync delivers as a full update.
 */
public abstract class TrackingDao extends UnsyncedChangeFilter<AppVersion> {

    public abstract Flowable<List<AppVersion>> observe();
}
