/*
 * Offer data access built on the generic BaseSyncHandler. Most queries are abstract and supplied
 * by a concrete subclass. deleteByIds, observeOffers and observeNewOffers are assembled here from
 * those abstract operations. deleteByIds runs four abstract list operations on the same id list in
 * a fixed order. observeNewOffers writes its own SQL and runs it through observeOffersByQuery.
 */
package de.miritra.picapica.offer;

import app.category.CategoryRecord;
import app.offer.OfferData;
import app.offer.PositionedOffer;
import app.sync2.BaseSyncHandler;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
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

    public abstract Flowable<List<OfferData>> observeOffer(long offerId, Date date);

    /**
     * The repository's plain offer list: the coupons valid at the date.
     */
    public Flowable<List<OfferData>> observeOffers(Date date)
    {
        return observeCouponsValidAt(date);
    }

    /**
     * The offers valid and still new at the date (the ones observeActiveOffers counts), in the
     * offer order.
     */
    public Flowable<List<OfferData>> observeNewOffers(Date date)
    {
        // The inner join on offer_order drops offers that have no position row. The LEFT JOIN
        // gives one row per location of the company, and null location columns when the company
        // has none. A NULL newUntil fails the >= test, so such offers are never listed as new.
        // redeemed and favorite come out as 1 or 0.
        String sql = "SELECT o.id, o.description, o.image, o.onlineOfferWebsite, o.onlineOfferTelephone, o.onlineOfferInfotext, o.onlineOfferWebview, o.coupon, "
                + "(CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, "
                + "(CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, "
                + "o.newUntil, c.name as companyName, c.logo AS companyLogo, c.website AS companyWebsite, cl.street AS locationStreet, "
                + "cl.postalCode AS locationPostalCode, cl.city AS locationCity, cl.telephone AS locationTelephone "
                + "FROM offer o JOIN offer_order oo ON oo.offer_id = o.id JOIN company c ON c.id = o.company_id LEFT JOIN company_location cl ON cl.company_id = c.id "
                + "WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= ?) AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= ?) AND o.newUntil >= ? "
                + "ORDER BY oo.position ASC, o.id ASC";
        // The date is bound as epoch milliseconds, and the same value fills all three
        // placeholders. The comparisons are numeric against the stored column values.
        long time = date.getTime();
        return observeOffersByQuery(new SimpleSQLiteQuery(sql, new Object[] {time, time, time}))
                .map(records -> new ArrayList<OfferData>(records));
    }

    /**
     * Package-private; in this class it is called only from deleteByIds, as are the next two
     * operations.
     */
    abstract void insertOffers(List<Long> offers);

    abstract void insertCoupons(List<Long> coupons);

    abstract void insertOfferOrders(List<Long> offers);

    public abstract void deleteMissingOffers(List<Long> offers);
}
