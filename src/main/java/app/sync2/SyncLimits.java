/*
 * Supplies the sync retry limit, fixed at three, to callers in this package.
 */
package app.sync2;

public abstract class SyncLimits {

    static int retryLimit() {
        return 3;
    }
}
