/*
 * Dagger Android injector interface whose nested Builder is an injector factory.
 */
package app.consent.nav;

import dagger.android.AndroidInjector;

public interface PermissionComponent extends AndroidInjector {
    interface Builder extends AndroidInjector.Factory {
    }
}
