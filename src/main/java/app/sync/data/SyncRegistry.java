package app.sync.data;

/**
 * The repositories of the objects a sync sends one at a time.
 */
public interface SyncRegistry {
    void resetAll();

    void updateRepository(Class aClass, Object newValue);
}
