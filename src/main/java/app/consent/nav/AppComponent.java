/*
 * Root Dagger Android injector for the application, obtained through builder().
 */
package app.consent.nav;

import dagger.android.AndroidInjector;
import de.miritra.picapica.MainApplication;

public interface AppComponent extends AndroidInjector {

    interface Builder {
        AppComponent build();
        Builder setApplication(MainApplication application);

        /**
         * Chaining alias: application returns whatever setApplication returns, so calls can
         * continue into build().
         */
        default Builder application(MainApplication application) {
            return setApplication(application);
        }
    }

    static Builder builder() {
        return DaggerAppComponent.builder();
    }

}
