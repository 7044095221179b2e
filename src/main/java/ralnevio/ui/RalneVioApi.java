/*
 * Retrofit interface that posts a RalneVio as the JSON body to the green-power-send endpoint and
 * completes when the call succeeds.
 */
package ralnevio.ui;

import de.miritra.picapica.ralnevio.RalneVio;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RalneVioApi {

   @POST("green-power-send")
   Completable send(@Body RalneVio ralneVio);
}
