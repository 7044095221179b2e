/*
 * Dagger factory that builds a new LocationRepositoryImpl on each get call from four providers.
 * The DAO, location client and permission checker are fetched at once and cast to their types. The
 * scheduler provider is wrapped with DoubleCheck.lazy, so it is resolved only on first use and its
 * value is reused after that.
 */
package app.company.data;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import location.LocationClient;
import app.consent.nav.PermissionChecker;

public final class LocationRepositoryImplFactory implements Factory<LocationRepositoryImpl> {
  private final Provider daoProvider;

  private final Provider schedulerProvider;

  private final Provider locationClientProvider;

  private final Provider permissionsProvider;

  public LocationRepositoryImplFactory(Provider daoProvider,
      Provider schedulerProvider, Provider locationClientProvider,
      Provider permissionsProvider) {
    this.daoProvider = daoProvider;
    this.schedulerProvider = schedulerProvider;
    this.locationClientProvider = locationClientProvider;
    this.permissionsProvider = permissionsProvider;
  }

  /**
   * Static entry point; it does the same as calling the constructor.
   */
  public static LocationRepositoryImplFactory create(Provider daoProvider,
      Provider schedulerProvider, Provider locationClientProvider,
      Provider permissionsProvider) {
    return new LocationRepositoryImplFactory(daoProvider, schedulerProvider, locationClientProvider, permissionsProvider);
  }

  @Override
  public LocationRepositoryImpl get() {
    return new LocationRepositoryImpl((CompanyLocationDao) daoProvider.get(), DoubleCheck.lazy(schedulerProvider), (LocationClient) locationClientProvider.get(), (PermissionChecker) permissionsProvider.get());
  }
}
