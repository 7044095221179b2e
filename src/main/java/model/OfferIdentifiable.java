package model;

/**
 * Marks a row of a list the sync replaces whole (offer and slider order, redeemed coupons).
 */
public interface OfferIdentifiable {
}
