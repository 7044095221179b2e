/*
 * Storage contract for favorite changes keyed by offer id, with single lookup and bulk removal.
 */
package app.favorite.sync;

import java.util.List;

public interface FavoriteChangeDao {

    void insert(FavoriteChange offerFavoriteChange);

    FavoriteChange getByOfferId(long offerId);

    List<FavoriteChange> getAll();

    void clear();

    void delete(List<Long> offerIds);

}
