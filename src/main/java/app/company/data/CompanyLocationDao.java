/*
 * Sync handler for company locations. It adds a live listing of located entries and removes a
 * location's trigger records together with the location.
 */
package app.company.data;

import app.sync2.BaseSyncHandler;
import de.miritra.picapica.offer.company.CompanyLocation;

import io.reactivex.Flowable;

import java.util.List;

public abstract class CompanyLocationDao extends BaseSyncHandler<CompanyLocation> {

    // Locations that have coordinates, joined with their company's name and logo
    public abstract Flowable<List<CompanyLocation2>> observeLocations();

    /**
     * First removes the trigger records that refer to the given location ids, then the location
     * rows. The two calls run one after the other, in this order.
     */
    @Override
    public void deleteByIds(List<Long> idsToDelete) {
        deleteTriggeredByLocationIds(idsToDelete);
        deleteLocationsByIds(idsToDelete);
    }

    public abstract void deleteTriggeredByLocationIds(List<Long> ids);

    public abstract void deleteLocationsByIds(List<Long> ids);
}
