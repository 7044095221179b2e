package app.consent.nav;

import component.Injector;

/**
 * Declares nothing beyond Injector. Its Builder adds nothing either.
 */
public interface RepositoryComponent extends Injector {
    interface Builder extends Injector.Builder {
    }
}
