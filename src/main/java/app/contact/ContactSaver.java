/*
 * Saves a Contact and reports success or failure through a value-less Completable.
 */
package app.contact;

import de.miritra.picapica.contact.Contact;

import io.reactivex.Completable;

public interface ContactSaver {

  Completable save(Contact contact);
}
