package app.consent.nav;

import dagger.android.AndroidInjector;

/**
 * Injector interface; Builder is declared as its AndroidInjector.Factory type.
 */
public interface ReportComponent extends AndroidInjector {

    interface Builder extends AndroidInjector.Factory {
    }
}
