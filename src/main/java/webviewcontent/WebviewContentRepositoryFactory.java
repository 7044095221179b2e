/*
 * Dagger factory that builds a new WebviewContentRepository on every get(), taking the DAO from
 * the injected Provider.
 */
package webviewcontent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebviewContentRepositoryFactory implements Factory {
  private final Provider provider;

  public WebviewContentRepositoryFactory(Provider provider) {
    this.provider = provider;
  }

  public static WebviewContentRepositoryFactory create(Provider provider) {
    return new WebviewContentRepositoryFactory(provider);
  }

  @Override
  public WebviewContentRepository get() {
    // A Provider that yields anything other than a WebviewContentDao fails here with
    // ClassCastException.
    return new WebviewContentRepository((WebviewContentDao)this.provider.get());
  }
}
