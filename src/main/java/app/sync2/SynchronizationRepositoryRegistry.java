/*
 * Sends single values to repositories keyed by class; resetting is done by passing null to each of
 * them.
 */
package app.sync2;

import java.util.Map;

import app.sync.data.SyncRegistry;

public class SynchronizationRepositoryRegistry implements SyncRegistry {

    private final Map<Class<?>, SingleUpdateSynchronizationRepository> repositories;

    public SynchronizationRepositoryRegistry(Map<Class<?>, SingleUpdateSynchronizationRepository> repositories) {

        this.repositories = repositories;
    }

    @Override
    public void resetAll() {
        // Every registered repository receives null, in the map's iteration order.
        for (final SingleUpdateSynchronizationRepository repository : this.repositories.values())
            repository.applyUpdate(null);
    }

    @Override
    public void updateRepository(Class aClass, Object newValue) {
        // A class with no registered repository throws a RuntimeException that names it, instead
        // of being ignored.
        if (!this.repositories.containsKey(aClass))
            throw new RuntimeException("No SingleUpdateSynchronizationRepository available for " + aClass.getName());

        this.repositories.get(aClass).applyUpdate(newValue);
    }
}
