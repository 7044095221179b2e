/*
 * Retrofit declaration of the GET synchronization call, which sends the last-sync seconds and the
 * force-user flag as query parameters.
 */
package app.sync2;

import de.miritra.picapica.sync.Changes;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SyncApi {
    @GET("synchronization")
    Single<Changes> fetchChanges(
            @Query("since") Long sinceEpochSeconds,
            @Query("force-user") Boolean forceUser
    );
}
