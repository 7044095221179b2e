/*
 * Streams company locations ordered around an optional selected location id.
 */
package app.company.data;

import io.reactivex.Flowable;

import java.util.List;

public interface LocationRepository {
    Flowable<List<CompanyLocation2>> observeLocations(Long locationId);
}
