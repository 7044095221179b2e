package app.contact;

import factory.Factory;
import factory.ProviderFactory;

import provider.ContextProvider;

/**
 * Creates a new RetrofitContactSaver on every get() call.
 */
public final class ContactSaverFactory implements Factory {

  private final ContextProvider apiProvider;

  public ContactSaverFactory(ContextProvider apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static ContactSaverFactory create(ContextProvider apiProvider) {
    return new ContactSaverFactory(apiProvider);
  }

  @Override
  public RetrofitContactSaver get() {
    // The provider is wrapped by ProviderFactory.lazy before the saver receives it.
    return new RetrofitContactSaver(
        ProviderFactory.lazy(apiProvider)
    );
  }
}
