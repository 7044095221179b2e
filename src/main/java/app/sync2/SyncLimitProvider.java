/*
 * Stateless Dagger factory for the sync retry limit. A single shared instance serves every create
 * call, and get boxes the value from SyncLimits.
 */
package app.sync2;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SyncLimitProvider implements Factory<Integer> {
  private static final SyncLimitProvider INSTANCE = new SyncLimitProvider();

  @Override
  public Integer get() {
    return retryLimit();
  }

  public static SyncLimitProvider create() {
    return INSTANCE;
  }

  public static int retryLimit() {
    return SyncLimits.retryLimit();
  }
}
