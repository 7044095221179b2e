/*
 * Immutable pair of an offer id and a flag that is true when the change adds that favorite and
 * false when it removes it.
 */
package app.favorite.sync;

public class FavoriteChange {

    private final long offerId;
    private final boolean add;

    public FavoriteChange(final long offerId, final boolean add) {
        this.offerId = offerId;
        this.add = add;
    }

    public long getOfferId() {
        return offerId;
    }

    public boolean getAdd() {
        return add;
    }

}
