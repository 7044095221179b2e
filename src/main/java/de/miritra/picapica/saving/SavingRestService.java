/*
 * Retrofit interface for the two server calls the repository makes. One accepts an offer with a
 * formatted time and amount and answers with the new saving's id; the other updates the amount of
 * an existing saving. Both send form-encoded PUT bodies.
 */
package de.miritra.picapica.saving;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface SavingRestService {

    class SavingResponse {
        public long id;
    }

    @PUT("offer/{id}/accept")
    @FormUrlEncoded
    Single<SavingResponse> acceptOffer(@Path("id") long offerId,
                                       @Field("time") String time,
                                       @Field("AMOUNT") Integer amount);

    @PUT("saving/{id}")
    @FormUrlEncoded
    Completable updateSavingAmount(@Path("id") long savingId,
                                   @Field("AMOUNT") Integer amount);
}
