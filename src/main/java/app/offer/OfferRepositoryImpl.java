/*
 * Implements the offer queries on top of an OfferDao and a lazily obtained redeemed-coupon DAO.
 * Each DAO stream is subscribed on the io scheduler. Its raw rows, one per offer and location, are
 * folded into OfferListItem objects by toOfferItems or toSearchResults, or by groupOffers for the
 * category views. filterOffers builds raw SQL from keyword arguments instead of using a fixed DAO
 * query, and clear removes all redeemed-coupon rows.
 */
package app.offer;

import app.category.CategoryItem;
import app.category.CategoryRecord;
import app.company.data.Address;
import app.company.data.CompanyWithLocations;

import app.sqlite.RawQuery;

import android.util.Log;
import android.util.Pair;

import account.Repository;

import de.miritra.picapica.offer.Offer;
import de.miritra.picapica.offer.OfferDao;
import de.miritra.picapica.offer.RedeemedCoupon;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import dagger.Lazy;

public class OfferRepositoryImpl implements OfferQueries, Repository {

final private OfferDao offerDao;
/**
 * Lazy, so the redeemed-coupon DAO is only resolved when a coupon is redeemed or the repository is
 * cleared.
 */
final private Lazy<RedeemedCouponDaoBase> databaseProvider;

public OfferRepositoryImpl(OfferDao offerDao, Lazy<RedeemedCouponDaoBase> databaseProvider) {
    this.offerDao = offerDao;
    this.databaseProvider = databaseProvider;

}

public Flowable<Map<CategoryItem, List<OfferListItem>>> observeAllOffers() {
    // The current time is taken once when this method runs, so the DAO filters by that moment for
    // the whole life of the returned stream.
    return offerDao.observeAllOffers(new Date())
            .subscribeOn(Schedulers.io())
            .map(this::groupOffers);
}

@Override
public Flowable<OfferListItem> observeOffersByGroup(long groupId) {
    // Emits only the first merged item of each result and nothing for an empty result;
    // toOfferItems has already folded that offer's location rows into it.
    return offerDao.observeOffer(groupId, new Date())
            .subscribeOn(Schedulers.io())
            .map(this::toOfferItems)
            .flatMap(offerListItems->
                    offerListItems.size() > 0 ? Flowable.just(offerListItems.get(0)) :Flowable.<OfferListItem>empty());

}

@Override
public Maybe<Offer> getOffer(long offerId) {
    return offerDao.findOffer(offerId).subscribeOn(Schedulers.io());
}

@Override
public void onConsentChanged(boolean enabled) {
}

@Override
public Flowable<Integer> observeActiveOffers() {
   return offerDao.observeActiveOffers(new Date()).subscribeOn(Schedulers.io());
}

 @Override
 public Flowable<Map<CategoryItem, List<OfferListItem>>> filterOffers(String filter, String order) {
     // Only when both arguments are null is the fixed DAO query used; any other combination builds
     // raw SQL below.
     if(filter == null && order == null) {
         return observeAllOffers();
     }
     Date currentDate = new Date();
     String sqlWhereCondition = null;
     // Selects one row per offer and company location, and the LEFT JOIN keeps offers without a
     // location, with null location columns. Each row needs an offer_order row and a category.
     // Only offers whose availability window contains now pass, with now written into the SQL as
     // epoch milliseconds.
     String sqlQuery = "SELECT o.id, " +
             "o.description, " +
             "o.image, " +
             "o.onlineOfferWebsite, " +
             "o.onlineOfferTelephone, " +
             "o.onlineOfferInfotext, " +
             "o.onlineOfferWebview, " +
             "o.coupon, " +
             "(CASE WHEN EXISTS (SELECT rc.offer_id FROM redeemed_coupon rc WHERE rc.offer_id = o.id) THEN 1 ELSE 0 END) AS redeemed, " +
             "(CASE WHEN EXISTS (SELECT f.offer_id FROM favorite f WHERE f.offer_id = o.id) THEN 1 ELSE 0 END) AS favorite, " +
             "o.newUntil, " +
             "c.name as companyName, " +
             "c.logo AS companyLogo, " +
             "c.website AS companyWebsite, " +
             "cl.street AS locationStreet, " +
             "cl.postalCode AS locationPostalCode, " +
             "cl.city AS locationCity, " +
             "cl.telephone AS locationTelephone, " +
             "ca.id AS categoryId, " +
             "ca.name AS categoryName " +
             "FROM offer o " +
             "JOIN offer_order oo ON oo.offer_id = o.id " +
             "JOIN company c ON c.id = o.company_id " +
             "LEFT JOIN company_location cl ON cl.company_id = c.id " +
             "JOIN category ca ON ca.id = o.category_id " +
             "WHERE (o.availabilityStart IS NULL OR o.availabilityStart <= " + currentDate.getTime() + " ) " +
             "AND (o.availabilityEnd IS NULL OR o.availabilityEnd >= " + currentDate.getTime() + " )";

     if (filter != null) {
         // An unknown filter keyword matches no case and adds no condition, giving the same result
         // as a null filter.
         switch (filter) {
             case "endingsoon":
                 Calendar expirationYear = Calendar.getInstance();
                 // endingsoon keeps offers whose availabilityEnd falls between now and 180 days
                 // ahead; with now at day 0, an offer ending on day 200 is left out.
                 expirationYear.add(Calendar.DATE, 180);

                 sqlWhereCondition = "(o.availabilityEnd >= " + new Date().getTime() + " AND o.availabilityEnd <= " + expirationYear.getTime().getTime() +  " )";
                 break;
             case "coupon":
                 sqlWhereCondition = "o.coupon != 0";
                 break;
             case "amountpercent":
                 sqlWhereCondition = "o.profitType = 'PERCENT'";
                 break;
             case "amounteuro":
                 sqlWhereCondition = "o.profitType = 'AMOUNT'";
                 break;
             case "special":
                 sqlWhereCondition = "o.profitType = 'UNDEFINED'";
                 break;
             case "onlineoffer":
                 sqlWhereCondition = "(o.onlineOfferWebsite IS NOT NULL OR o.onlineOfferInfoText IS NOT NULL OR onlineOfferTelephone IS NOT NULL)";
                 break;
         }
     }

     if(sqlWhereCondition != null) {
         sqlQuery += " AND " + sqlWhereCondition;
     }


     // Each order keyword sorts by one column and then by o.id to break ties. For example, filter
     // coupon with order new appends AND o.coupon != 0 ORDER BY o.newUntil DESC, o.id ASC. With an
     // unknown or null order no ORDER BY is added.
     if(order != null) {
         String sqlOrder = null;
         switch (order) {
             case "top_rated":
                 sqlOrder = "oo.position ASC";
                 break;
             case "new":
                 sqlOrder = "o.newUntil DESC";
                 break;
             case "name_asc":
                 sqlOrder = "c.name COLLATE NOCASE ASC";
                 break;
         }

         if(sqlOrder != null) {
             sqlQuery += " ORDER BY " + sqlOrder + ", o.id ASC";
         }
     }

     RawQuery query = new RawQuery(sqlQuery);
     // Errors and raw row counts are logged as the stream passes, and the rows are then grouped
     // into the category map.
     return offerDao
             .observeOffersByQuery(query)
             .doOnError(OfferRepositoryImpl::logError)
             .doOnNext(OfferRepositoryImpl::logResults)
             .subscribeOn(Schedulers.io())
             .map(this::groupOffers);
 }


    @Override
    public void clear() {
        // Only redeemed coupons are removed here; the offer rows are not touched.
        RedeemedCouponDaoBase redeemedCouponService = databaseProvider.get();
        redeemedCouponService.clear();
    }

     @Override
    public void reset() {  }

    @Override
    public Completable redeemCoupon(long offerId) {
        // Nothing is written until the Completable is subscribed; the insert then runs on the io
        // scheduler.
        return Completable.fromAction(() -> insertRedeemedCoupon(offerId))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Flowable<List<OfferListItem>> observeOffers() {
        return offerDao.observeOffers(new Date())
                .subscribeOn(Schedulers.io())
                .map(this::toOfferItems);
    }

    @Override
    public Single<Long> getOfferPosition(long offerId) {
        // The lookup runs lazily on subscription, on the io scheduler.
        return Single.fromCallable(() -> findOfferId(offerId))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Flowable<List<OfferListItem>> getFavorites() {
        // The DAO's observeNewOffersSince lists the offers joined with favorite.
        return offerDao.observeNewOffersSince(new Date())
                .subscribeOn(Schedulers.io())
                .map(this::toOfferItems);
    }

    @Override
    public Flowable<List<OfferListItem>> observeNewOffers() {
        return offerDao.observeNewOffers(new Date())
                .subscribeOn(Schedulers.io())
                .map(this::toOfferItems);
    }

    @Override
    public Flowable<List<OfferListItem>> searchOffersByText(String query) {
        // A null or empty query returns a stream holding one empty list and never reaches the
        // database.
        if (query == null || query.isEmpty()) {
            return Flowable.just(Collections.emptyList());
        }

        // The text goes to the DAO twice, once wrapped in percent signs and once as typed: pizza
        // becomes %pizza% and pizza.
        return offerDao.searchOffers("%" + query + "%", query, new Date())
                .subscribeOn(Schedulers.io())
                .map(this::toSearchResults);
    }

    // Helpers

    private static void logError(Throwable throwable) {
        Log.d("Error", throwable.getLocalizedMessage());
    }

    /**
     * Counts raw rows, one per offer and location, so the number can exceed the count of offers
     * shown.
     */
    private static void logResults(List<CategoryRecord> results) {
        Log.d("next", "n" + results.size());
    }

    /**
     * Rows for the same offer must be adjacent. A row whose id equals the previous item's id adds
     * an Address to that item, and any other row starts a new item. Rows (7, city A), (7, city B),
     * (9, no city) give item 7 with two addresses and item 9 with an empty list.
     */
    private List<OfferListItem> toSearchResults(List<? extends OfferData> offers) {
        List<OfferListItem> items = new ArrayList<>();
        OfferListItem lastItem = null;
        for (OfferData offerData : offers) {
            if(lastItem != null && lastItem.getId() == offerData.getId()) {
                lastItem.getDetail().getLocations().add(new Address(offerData));
            } else {
                List<Address> addresses = offerData.getLocationCity() != null ? new ArrayList<Address>() {{ add(new Address(offerData)); }} : Collections.<Address>emptyList();
                CompanyWithLocations companyWithLocations = new CompanyWithLocations(offerData, addresses);
                lastItem = new OfferListItem(offerData, companyWithLocations);
                items.add(lastItem);
            }
        }
        return items;
    }

    /**
     * Same folding as toSearchResults, typed to a plain OfferData list for the streams that are
     * not searches.
     */
    private List<OfferListItem> toOfferItems(List<OfferData> offers) {
        List<OfferListItem> items = new ArrayList<>();
        OfferListItem lastItem = null;
        for (OfferData offerData : offers) {
            if(lastItem != null && lastItem.getId() == offerData.getId()) {
                lastItem.getDetail().getLocations().add(new Address(offerData));
            } else {
                List<Address> addresses = offerData.getLocationCity() != null ? new ArrayList<Address>() {{
                    add(new Address(offerData));
                }} : Collections.<Address>emptyList();
                CompanyWithLocations companyWithLocations = new CompanyWithLocations(offerData, addresses);
                lastItem = new OfferListItem(offerData, companyWithLocations);
                items.add(lastItem);
            }
        }
        return items;
    }

    /**
     * Folds rows into items as the list builders do, and files each new item under a CategoryItem
     * built from its row, creating that category's list on first sight. The catch-all entry from
     * CategoryItem.empty() is added first and filled after the loop in row order. When no rows
     * arrive, the catch-all entry is removed, so empty input gives an empty map.
     */
    private Map<CategoryItem, List<OfferListItem>> groupOffers(List<CategoryRecord> offers) {
        Map<CategoryItem, List<OfferListItem>> groups = new LinkedHashMap<>();
        CategoryItem allCategory = CategoryItem.empty();
        groups.put(allCategory, new ArrayList<OfferListItem>());
        List<Pair<Date, OfferListItem>> positions = new ArrayList<>();
        OfferListItem lastItem = null;
        Date now = new Date();

        for (CategoryRecord record : offers) {
            if (lastItem != null && lastItem.getId() == record.getId()) {
                lastItem.getDetail().getLocations().add(new Address(record));
            } else {
                List<Address> addresses = record.getLocationCity() != null ? new ArrayList<Address>() {{
                    add(new Address(record));
                }} : Collections.<Address>emptyList();
                CompanyWithLocations companyWithLocations = new CompanyWithLocations(record, addresses);
                lastItem = new OfferListItem(record, companyWithLocations);
                CategoryItem categoryItem = new CategoryItem(record);
                positions.add(new Pair<>(record.getNewUntil(), lastItem));
                if (!groups.containsKey(categoryItem)) {
                    groups.put(categoryItem, new ArrayList<OfferListItem>());
                }
                groups.get(categoryItem).add(lastItem);
            }
        }
        // every offer is also listed in the catch-all category
        if (positions.size() > 0) {
            List<OfferListItem> list = groups.get(allCategory);
            for (Pair<Date, OfferListItem> position : positions) {
                list.add(position.second);
            }
        } else {
            groups.remove(allCategory);
        }


        // Copying into a TreeMap orders the categories by CategoryItem's natural ordering, so the
        // LinkedHashMap's insertion order is not kept.
        return new TreeMap<>(groups);
    }

    private void insertRedeemedCoupon(long offerId) {
        RedeemedCouponDaoBase dao = databaseProvider.get();
        RedeemedCoupon redeemedCoupon = new RedeemedCoupon(offerId);
        dao.upsert(Collections.singletonList(redeemedCoupon));
    }

    private Long findOfferId(long offerId) {
        return  offerDao.findPosition(offerId);
    }

}
