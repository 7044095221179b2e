/*
 * Dagger factory for the Room database: each get() asks the context provider for a context and
 * passes it to AppModule.buildDatabase.
 */
package app.consent.nav;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.miritra.picapica.persistence.AppDatabase;

public final class DatabaseProvider implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseProvider create(Provider<Context> contextProvider) {
    return new DatabaseProvider(contextProvider);
  }

  public static AppDatabase provideDatabase(Context context) {
    // Each call runs Room.databaseBuilder(...).build() anew, so every get() creates a separate
    // database object; a null result is rejected with a NullPointerException.
    return Preconditions.checkNotNull(AppModule.buildDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
