/*
 * Records one offer id as a redeemed coupon. toRedeemedCoupons wraps each id of a list in its own
 * record.
 */
package de.miritra.picapica.offer;

import java.util.ArrayList;
import java.util.List;

import model.OfferIdentifiable;

public class RedeemedCoupon implements OfferIdentifiable
{
    private long offerId;

    public static List<RedeemedCoupon> toRedeemedCoupons(List<Long> ids)
    {
        List<RedeemedCoupon> redeemedCoupons = new ArrayList<>(ids.size());
        // Order and duplicates are kept, and each Long is unboxed into the record's primitive
        // field.
        for (long id : ids)
        {
            redeemedCoupons.add(new RedeemedCoupon(id));
        }

        return redeemedCoupons;
    }

    public long getOfferId()
    {
        return offerId;
    }

    public RedeemedCoupon(long offerId)
    {
        this.offerId = offerId;
    }
}
