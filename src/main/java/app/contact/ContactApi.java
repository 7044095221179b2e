/*
 * Retrofit endpoint that POSTs a Contact as the request body to "contact" and completes without a
 * value.
 */
package app.contact;

import de.miritra.picapica.contact.Contact;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactApi {

  @POST("contact")
  Completable postContact(@Body Contact contact);
}
