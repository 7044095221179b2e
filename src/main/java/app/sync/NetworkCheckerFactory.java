package app.sync;

import app.di.Factory;
import app.inject.ContextProvider;

public final class NetworkCheckerFactory implements Factory<NetworkChecker> {
  private final ContextProvider contextProvider;

  public NetworkCheckerFactory(final ContextProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static NetworkCheckerFactory create(final ContextProvider contextProvider) {
    return new NetworkCheckerFactory(contextProvider);
  }

  @Override
  public NetworkChecker get() {
    // Every call builds a new checker from the Context the provider returns at that moment.
    return new NetworkChecker(contextProvider.get());
  }
}
