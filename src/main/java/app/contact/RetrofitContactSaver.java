/*
 * Sends a Contact through ContactApi. The API is fetched from the lazy only when save is first
 * called.
 */
package app.contact;

import de.miritra.picapica.contact.Contact;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import dagger.Lazy;

public class RetrofitContactSaver implements ContactSaver {

  private final Lazy apiProvider;

  public RetrofitContactSaver(Lazy apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public Completable save(Contact contact) {
    Completable request = ((ContactApi) apiProvider.get()).postContact(contact);

    // The request subscribes on the io scheduler, and the presenter moves the results back to the
    // main thread with observeOn.
    return request.subscribeOn(Schedulers.io());
  }
}
