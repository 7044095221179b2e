/*
 * Reports whether the app holds the fine-location and the notification-posting runtime permission.
 * Each check asks ContextCompat.checkSelfPermission with the stored context on every call, so
 * grants or revocations since the last call are seen, and only PERMISSION_GRANTED counts as true.
 */
package app.consent.nav;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import prefs.PreferenceStore;

public class PermissionChecker {
    private final PreferenceStore permissionStore;
    private final Context context;

    public PermissionChecker(
        final Context context,
        final PreferenceStore permissionStore) {
        this.context = context;
        this.permissionStore = permissionStore;
    }

    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasNotificationPermission() {
        return ContextCompat.checkSelfPermission(this.context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
}
