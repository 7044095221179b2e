/*
 * Dagger factory that builds a new OfferRepositoryImpl on each get call. It passes the OfferDao
 * taken from its provider and the redeemed-coupon DAO provider wrapped by DoubleCheck.lazy, which
 * resolves that DAO at most once, on first use.
 */
package app.offer;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import de.miritra.picapica.offer.OfferDao;

public final class OfferRepositoryProvider implements Factory<OfferRepositoryImpl> {
  private final Provider<OfferDao> offerDaoProvider;

  private final Provider<RedeemedCouponDaoBase> databaseProvider;

  public OfferRepositoryProvider(Provider<OfferDao> offerDaoProvider,
      Provider<RedeemedCouponDaoBase> databaseProvider) {
    this.offerDaoProvider = offerDaoProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfferRepositoryImpl get() {
    return new OfferRepositoryImpl(offerDaoProvider.get(), DoubleCheck.lazy(databaseProvider));
  }

  public static OfferRepositoryProvider create(Provider<OfferDao> offerDaoProvider,
      Provider<RedeemedCouponDaoBase> databaseProvider) {
    return new OfferRepositoryProvider(offerDaoProvider, databaseProvider);
  }
}
