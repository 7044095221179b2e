/*
 * Redeclares clear as abstract, so every concrete redeemed-coupon DAO must implement it.
 */
package app.offer;

import app.sync2.UnsyncedChangeFilter;

import de.miritra.picapica.offer.RedeemedCoupon;

public abstract class RedeemedCouponDaoBase extends UnsyncedChangeFilter<RedeemedCoupon> {
    @Override
    public abstract void clear();
}
