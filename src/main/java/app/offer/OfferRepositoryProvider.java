package app.offer;

import app.di.Factory;
import app.di.ProviderFactory;

import app.inject.ContextProvider;

import de.miritra.picapica.offer.OfferDao;

/**
 * Builds a new repository on every get(). The OfferDao is fetched at once; the redeemed-coupon
 * provider is wrapped with ProviderFactory.lazy before being handed over.
 */
public final class OfferRepositoryProvider implements Factory<OfferRepositoryImpl> {
  private final ContextProvider<OfferDao> offerDaoProvider;

  private final ContextProvider<RedeemedCouponDaoBase> databaseProvider;

  public OfferRepositoryProvider(ContextProvider<OfferDao> offerDaoProvider,
      ContextProvider<RedeemedCouponDaoBase> databaseProvider) {
    this.offerDaoProvider = offerDaoProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public OfferRepositoryImpl get() {
    return new OfferRepositoryImpl(offerDaoProvider.get(), ProviderFactory.lazy(databaseProvider));
  }

  /**
   * Static creation method; same as calling the constructor.
   */
  public static OfferRepositoryProvider create(ContextProvider<OfferDao> offerDaoProvider,
      ContextProvider<RedeemedCouponDaoBase> databaseProvider) {
    return new OfferRepositoryProvider(offerDaoProvider, databaseProvider);
  }
}
