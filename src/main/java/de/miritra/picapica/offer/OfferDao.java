package de.miritra.picapica.offer;

import filter.OfferFilter;

import app.sync2.BaseSyncHandler;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.Date;
import java.util.List;

public abstract class OfferDao extends BaseSyncHandler<Offer>
{
    /**
     * Offers, coupons and orders are all written from the same list before deleteMissingOffers
     * prunes against it. Keep the inserts ahead of the prune.
     */
    @Override
    public void sync(List<Offer> data)
    {
        insertOffers(data);
        insertCoupons(data);
        insertOfferOrders(data);
        deleteMissingOffers(data);
    }

    public abstract Flowable<List<Offer>> observeOffersFrom(Date date);

    public abstract Flowable<List<Offer>> observeOffersValidAt(Date date);

    public abstract Flowable<List<Offer>> observeOffersFiltered(OfferFilter filter);

    public abstract Flowable<List<Offer>> searchOffers(String query, String tags, Date now);

    public abstract Flowable<List<Offer>> observeNewOffersSince(Date now);

    public abstract Flowable<List<Offer>> observeCouponsValidAt(Date date);

    public abstract List<Long> getOfferOrders();

    public abstract Maybe<Offer> findOfferById(long id);

    public abstract long countRedeemedCoupons(long offerId);

    /**
     * Raw Flowable, so callers get no element type from this signature.
     */
    public abstract Flowable observeRedeemedCoupon(long offerId, Date date);

    abstract void insertOffers(List<Offer> offers);

    abstract void insertCoupons(List<Offer> coupons);

    abstract void insertOfferOrders(List<Offer> offers);

    public abstract void deleteMissingOffers(List<Offer> offers);
}
