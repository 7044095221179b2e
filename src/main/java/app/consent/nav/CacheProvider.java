/*
 * Dagger factory that turns a context provider into an AppCache by calling AppModule.buildCache on
 * each get().
 */
package app.consent.nav;

import android.content.Context;

import javax.inject.Provider;

import cache.AppCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheProvider implements Factory<AppCache> {
  private final Provider<Context> contextProvider;

  public CacheProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppCache get() {
    return provideCache(contextProvider.get());
  }

  public static CacheProvider create(Provider<Context> contextProvider) {
    return new CacheProvider(contextProvider);
  }

  public static AppCache provideCache(Context context) {
    // checkNotNull throws a NullPointerException with this message if buildCache ever returns
    // null, so callers never receive a null cache.
    return Preconditions.checkNotNull(AppModule.buildCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
