/*
 * Contract for toggling an offer's favorite state and uploading pending changes.
 */
package app.favorite.sync;

import io.reactivex.Completable;

public interface FavoriteRepository {

    Completable uploadChanges();

    Completable setFavorite(long offerId);

}
