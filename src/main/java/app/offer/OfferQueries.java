/*
 * Read and write operations on offers exposed as RxJava types: Flowables for observed lists, Maybe
 * for an optional single offer, Single for a position and Completable for redeeming a coupon.
 */
package app.offer;

import app.category.CategoryItem;

import de.miritra.picapica.offer.Offer;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public interface OfferQueries {
    Flowable<OfferListItem> observeOffersByGroup(long groupId);
    Maybe<Offer> getOffer(long offerId);
    Flowable<Integer> observeActiveOffers();
    /**
     * filter and order are keyword strings; passing null for both means all offers grouped by
     * category.
     */
    Flowable<Map<CategoryItem, List<OfferListItem>>> filterOffers(String filter, String order);
    Completable redeemCoupon(long offerId);
    Flowable<List<OfferListItem>> observeOffers();
    Single<Long> getOfferPosition(long offerId);
    Flowable<List<OfferListItem>> observeNewOffers();
    Flowable<List<OfferListItem>> getFavorites();
    Flowable<List<OfferListItem>> searchOffersByText(String query);
}
