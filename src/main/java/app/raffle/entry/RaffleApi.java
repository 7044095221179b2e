/*
 * Retrofit interface that posts a participant's eight form fields, URL-encoded, to the
 * participants path of the raffle whose id fills the {id} segment.
 */
package app.raffle.entry;

import io.reactivex.Completable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RaffleApi {
	@FormUrlEncoded
	@POST("raffle/{id}/participants")
	Completable postParticipant(@Path("id") long raffle, @Field("salutation") String salutation, @Field("firstName") String firstName, @Field("lastName") String lastName, @Field("street") String street, @Field("postalCode") String postalCode, @Field("city") String city, @Field("email") String email, @Field("phone") String phone);
}
