/*
 * Dagger factory that builds a new NetworkChecker from the provided Context on every get call.
 * create is a static shorthand for the constructor, and nothing is cached.
 */
package app.sync;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkCheckerFactory implements Factory<NetworkChecker> {
  private final Provider<Context> contextProvider;

  public NetworkCheckerFactory(final Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NetworkCheckerFactory create(final Provider<Context> contextProvider) {
    return new NetworkCheckerFactory(contextProvider);
  }

  @Override
  public NetworkChecker get() {
    return new NetworkChecker(contextProvider.get());
  }
}
