package de.miritra.picapica.offer;

import app.category.CategoryRecord;
import app.offer.OfferData;
import app.offer.PositionedOffer;
import app.sync2.BaseSyncHandler;

import androidx.sqlite.db.SupportSQLiteQuery;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.Date;
import java.util.List;

public abstract class OfferDao extends BaseSyncHandler<Offer>
{
    /**
     * Deletes the offers with these ids: first the change_favorite, favorite and create_saving rows
     * that refer to them (insertOffers, insertCoupons, insertOfferOrders), then the offers.
     */
    @Override
    public void deleteByIds(List<Long> data)
    {
        insertOffers(data);
        insertCoupons(data);
        insertOfferOrders(data);
        deleteMissingOffers(data);
    }

    public abstract Flowable<List<CategoryRecord>> observeAllOffers(Date date);

    public abstract Flowable<Integer> observeActiveOffers(Date date);

    public abstract Flowable<List<CategoryRecord>> observeOffersByQuery(SupportSQLiteQuery filter);

    public abstract Flowable<List<PositionedOffer>> searchOffers(String query, String tags, Date now);

    public abstract Flowable<List<OfferData>> observeNewOffersSince(Date now);

    public abstract Flowable<List<OfferData>> observeCouponsValidAt(Date date);

    public abstract List<String> getImages();

    public abstract Maybe<Offer> findOffer(long id);

    public abstract long findPosition(long offerId);

    /**
     * Raw Flowable, so callers get no element type from this signature.
     */
    public abstract Flowable observeOffer(long offerId, Date date);

    abstract void insertOffers(List<Long> offers);

    abstract void insertCoupons(List<Long> coupons);

    abstract void insertOfferOrders(List<Long> offers);

    public abstract void deleteMissingOffers(List<Long> offers);
}
