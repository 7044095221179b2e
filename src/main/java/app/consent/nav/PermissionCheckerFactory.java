package app.consent.nav;

import android.content.Context;

import prefs.PreferenceStore;
import inject.ContextProvider;
import di.Factory;

/**
 * Creates a new PermissionChecker on each get(). The casts are unchecked, so contextProvider must
 * supply a Context and permissionStoreProvider a PreferenceStore, in that order.
 */
@SuppressWarnings("rawtypes")
public final class PermissionCheckerFactory implements Factory {
    private final ContextProvider contextProvider;
    private final ContextProvider permissionStoreProvider;

    public PermissionCheckerFactory(
        final ContextProvider contextProvider,
        final ContextProvider permissionStoreProvider) {
        this.contextProvider = contextProvider;
        this.permissionStoreProvider = permissionStoreProvider;
    }

    public static PermissionCheckerFactory create(
        final ContextProvider contextProvider,
        final ContextProvider permissionStoreProvider) {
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
