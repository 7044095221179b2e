/*
 * Dagger factory that creates a new RetrofitContactSaver on each get call. It wraps the API
 * provider in DoubleCheck.lazy, so each saver fetches ContactApi only on its first save and reuses
 * it afterwards.
 */
package app.contact;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ContactSaverFactory implements Factory {

  private final Provider apiProvider;

  public ContactSaverFactory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static ContactSaverFactory create(Provider apiProvider) {
    return new ContactSaverFactory(apiProvider);
  }

  @Override
  public RetrofitContactSaver get() {
    return new RetrofitContactSaver(
        DoubleCheck.lazy(apiProvider)
    );
  }
}
