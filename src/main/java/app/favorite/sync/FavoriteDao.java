/*
 * Adapts the favorites store to the shared sync handler: the handler's id-based delete is routed
 * to the table delete, and subclasses supply counting and clearing.
 */
package app.favorite.sync;

import app.sync2.BaseSyncHandler;

import de.miritra.picapica.offer.favorite.Favorite;

import java.util.List;

public abstract class FavoriteDao extends BaseSyncHandler<Favorite> {

    public abstract void delete(List<Long> offerIds);

    @Override
    public void deleteByIds(List<Long> offerIds) {
        delete(offerIds);
    }

    public abstract int countByOfferId(long offerId);

    @Override
    public abstract void clear();

}
