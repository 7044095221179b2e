/*
 * Dagger factory for AppWorkerFactory that holds one provider per constructor argument and
 * resolves them only when get() is called. create() and the constructor both just store the
 * providers, so no dependency is built until a factory is requested.
 */
package app.consent.nav;

import javax.inject.Provider;

import app.raffle.entry.RaffleDao;
import app.saving.SavingRepository;
import dagger.internal.Factory;
import de.miritra.picapica.offer.OfferDao;
import meter.MeterRepository;
import meter.MeterSource;
import slider.data.SliderDao;

public final class AppWorkerFactoryProvider implements Factory<AppWorkerFactory> {
  /**
   * Each provider field feeds the AppWorkerFactory constructor parameter of the same name.
   */
  private final Provider<MeterRepository> meterRepositoryProvider;

  private final Provider<MeterSource> meterSourceProvider;

  private final Provider<SliderDao> preloadCacheProvider;

  private final Provider<OfferDao> offerRepositoryProvider;

  private final Provider<RaffleDao> imageLoaderProvider;

  private final Provider<SavingRepository> syncSchedulerProvider;

  public AppWorkerFactoryProvider(Provider<MeterRepository> meterRepositoryProvider,
      Provider<MeterSource> meterSourceProvider, Provider<SliderDao> preloadCacheProvider,
      Provider<OfferDao> offerRepositoryProvider, Provider<RaffleDao> imageLoaderProvider,
      Provider<SavingRepository> syncSchedulerProvider) {
    this.meterRepositoryProvider = meterRepositoryProvider;
    this.meterSourceProvider = meterSourceProvider;
    this.preloadCacheProvider = preloadCacheProvider;
    this.offerRepositoryProvider = offerRepositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
  }

  @Override
  public AppWorkerFactory get() {
    // Each call builds a new AppWorkerFactory, asking every provider for a value at that moment;
    // the argument order follows the constructor's parameter order.
    return new AppWorkerFactory(meterRepositoryProvider.get(), meterSourceProvider.get(), preloadCacheProvider.get(), offerRepositoryProvider.get(), imageLoaderProvider.get(), syncSchedulerProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers; nothing is resolved here.
   */
  public static AppWorkerFactoryProvider create(Provider<MeterRepository> meterRepositoryProvider,
      Provider<MeterSource> meterSourceProvider, Provider<SliderDao> preloadCacheProvider,
      Provider<OfferDao> offerRepositoryProvider, Provider<RaffleDao> imageLoaderProvider,
      Provider<SavingRepository> syncSchedulerProvider) {
    return new AppWorkerFactoryProvider(meterRepositoryProvider, meterSourceProvider, preloadCacheProvider, offerRepositoryProvider, imageLoaderProvider, syncSchedulerProvider);
  }
}
