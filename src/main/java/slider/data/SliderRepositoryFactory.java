/*
 * Dagger factory that creates a new SliderRepository on every get(). It casts the raw provider's
 * value to SliderDao, so any other type throws ClassCastException.
 */
package slider.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SliderRepositoryFactory implements Factory<SliderRepository> {
  private final Provider contextProvider;

  public SliderRepositoryFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SliderRepository get() {
    return new SliderRepository((SliderDao) contextProvider.get());
  }

  public static SliderRepositoryFactory create(Provider contextProvider) {
    return new SliderRepositoryFactory(contextProvider);
  }
}
