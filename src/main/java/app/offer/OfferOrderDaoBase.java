/*
 * Abstract base binding the unsynced-change filter to OfferOrder rows; it adds no members.
 */
package app.offer;

import app.sync2.UnsyncedChangeFilter;

import de.miritra.picapica.offer.OfferOrder;

public abstract class OfferOrderDaoBase extends UnsyncedChangeFilter<OfferOrder> {
}
