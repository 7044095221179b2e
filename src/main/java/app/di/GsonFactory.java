/*
 * Shares one stateless factory instance. Each get() calls ApiModule.provideGson, so every call
 * yields a new, null-checked Gson with the module's date format.
 */
package app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private static final GsonFactory INSTANCE = new GsonFactory();

  @Override
  public Gson get() {
    return proxyProvideGson();
  }

  public static GsonFactory create() {
    return INSTANCE;
  }

  public static Gson proxyProvideGson() {
    return Preconditions.checkNotNull(ApiModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
