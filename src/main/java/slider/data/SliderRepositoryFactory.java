package slider.data;

import inject.Factory;

import provider.ContextProvider;

public final class SliderRepositoryFactory implements Factory<SliderRepository> {
  private final ContextProvider contextProvider;

  public SliderRepositoryFactory(ContextProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SliderRepository get() {
    // Builds a new repository on each call. A provider value that is not a SliderDao throws
    // ClassCastException.
    return new SliderRepository((SliderDao) contextProvider.get());
  }

  public static SliderRepositoryFactory create(ContextProvider contextProvider) {
    return new SliderRepositoryFactory(contextProvider);
  }
}
