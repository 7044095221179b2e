/*
 * Declares the Retrofit endpoints for push. One posts a device's registration id together with its
 * installation id as form fields, and two toggle push for an installation id placed in the URL
 * path.
 */
package push;

import io.reactivex.Completable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushApi {
  @POST("devices/gcm")
  @FormUrlEncoded
  Completable registerDevice(@Field("registration_id") String registrationId,
      @Field("installation_id") String installationId);

  @POST("device/{installation_id}/push/reactivate")
  Completable reactivate(@Path("installation_id") String installationId);

  @POST("device/{installation_id}/push/deactivate")
  Completable deactivate(@Path("installation_id") String installationId);
}
