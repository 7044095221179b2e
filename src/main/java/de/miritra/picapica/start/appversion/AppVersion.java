package de.miritra.picapica.start.appversion;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of app_versions: a version name the backend names (SyncPresenter matches the running
 * version against it).
 */
public class AppVersion {

    public final String versionName;

    public AppVersion(String versionName) {
        this.versionName = versionName;
    }

    public static List<AppVersion> toAppVersions(List<String> versionNames) {
        final List<AppVersion> result = new ArrayList<>(versionNames.size());
        for (String name : versionNames) {
            result.add(new AppVersion(name));
        }
        return result;
    }
}
