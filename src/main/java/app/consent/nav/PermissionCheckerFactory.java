/*
 * Dagger factory that builds a PermissionChecker from a context provider and a preference-store
 * provider, casting their raw values in get. Each get call creates a new checker, and the static
 * create only wraps the constructor.
 */
package app.consent.nav;

import android.content.Context;

import prefs.PreferenceStore;
import javax.inject.Provider;
import dagger.internal.Factory;

@SuppressWarnings("rawtypes")
public final class PermissionCheckerFactory implements Factory {
    private final Provider contextProvider;
    private final Provider permissionStoreProvider;

    public PermissionCheckerFactory(
        final Provider contextProvider,
        final Provider permissionStoreProvider) {
        this.contextProvider = contextProvider;
        this.permissionStoreProvider = permissionStoreProvider;
    }

    public static PermissionCheckerFactory create(
        final Provider contextProvider,
        final Provider permissionStoreProvider) {
        return new PermissionCheckerFactory(
            contextProvider,
            permissionStoreProvider
        );
    }

    @Override
    public PermissionChecker get() {
        return new PermissionChecker(
            ((Context) this.contextProvider.get()),
            ((PreferenceStore) this.permissionStoreProvider.get())
        );
    }
}
