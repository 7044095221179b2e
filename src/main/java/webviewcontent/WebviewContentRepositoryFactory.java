package webviewcontent;

import factory.Factory;

import provider.ContextProvider;

public final class WebviewContentRepositoryFactory implements Factory {
  private final ContextProvider provider;

  public WebviewContentRepositoryFactory(ContextProvider provider) {
    this.provider = provider;
  }

  public static WebviewContentRepositoryFactory create(ContextProvider provider) {
    return new WebviewContentRepositoryFactory(provider);
  }

  @Override
  public WebviewContentRepository get() {
    // Each get() builds a new repository. The provider's value must be a WebviewContentDao, or the
    // cast throws.
    return new WebviewContentRepository((WebviewContentDao)this.provider.get());
  }
}
