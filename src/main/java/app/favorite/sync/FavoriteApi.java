/*
 * Declares two Retrofit calls, each returning a Completable: a form-encoded POST of offerId to
 * favorites, and a DELETE of favorite/{offerId}.
 */
package app.favorite.sync;

import io.reactivex.Completable;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FavoriteApi {

    @FormUrlEncoded
    @POST("favorites")
    Completable addFavorite(@Field("offerId") long offerId);

    @DELETE("favorite/{offerId}")
    Completable deleteFavorite(@Path("offerId") long offerId);

}
