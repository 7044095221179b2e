package app.company.data;

import factory.Factory;
import factory.ProviderFactory;
import inject.ContextProvider;
import location.LocationClient;
import app.consent.nav.PermissionChecker;

/**
 * Builds a new LocationRepositoryImpl on every get(). The providers are read at that moment.
 */
public final class LocationRepositoryImplFactory implements Factory<LocationRepositoryImpl> {
  private final ContextProvider daoProvider;

  private final ContextProvider schedulerProvider;

  private final ContextProvider locationClientProvider;

  private final ContextProvider permissionsProvider;

  public LocationRepositoryImplFactory(ContextProvider daoProvider,
      ContextProvider schedulerProvider, ContextProvider locationClientProvider,
      ContextProvider permissionsProvider) {
    this.daoProvider = daoProvider;
    this.schedulerProvider = schedulerProvider;
    this.locationClientProvider = locationClientProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static LocationRepositoryImplFactory create(ContextProvider daoProvider,
      ContextProvider schedulerProvider, ContextProvider locationClientProvider,
      ContextProvider permissionsProvider) {
    return new LocationRepositoryImplFactory(daoProvider, schedulerProvider, locationClientProvider, permissionsProvider);
  }

  @Override
  public LocationRepositoryImpl get() {
    // Each provider's result is cast to the constructor's type, so a provider of the wrong type
    // fails here with ClassCastException. The scheduler provider is passed through
    // ProviderFactory.lazy.
    return new LocationRepositoryImpl((CompanyLocationDao) daoProvider.get(), ProviderFactory.lazy(schedulerProvider), (LocationClient) locationClientProvider.get(), (PermissionChecker) permissionsProvider.get());
  }
}
