package meter;

import io.reactivex.Completable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoint for electric-meter photos: the JPEG as the request body, the reply address as
 * a query.
 */
public interface MeterApi {

  @POST("electric-meter")
  Completable sendReading(@Body RequestBody image, @Query("email") String email);
}
