package app.sync.settings;

import app.tracking.TrackingDao;

import de.miritra.picapica.start.appversion.AppVersion;

import io.reactivex.Flowable;

import java.util.List;

/**
 * The settings a sync brings: the app versions the backend still supports.
 */
public class SyncSettings {

    private final TrackingDao appVersions;

    public SyncSettings(TrackingDao appVersions) {
        this.appVersions = appVersions;
    }

    public Flowable<List<AppVersion>> observe() {
        return appVersions.observe();
    }
}
