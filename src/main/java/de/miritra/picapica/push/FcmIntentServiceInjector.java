/*
 * Assigns each dependency of an FcmIntentService instance through a static setter, which works
 * because the service's fields are package-private and in the same package. Each setter only
 * overwrites its one field, so the order of calls does not matter and nothing checks for null. The
 * fields must all be set before onMessageReceived or onNewToken runs, since both use them without
 * checks.
 */
package de.miritra.picapica.push;

import app.offer.OfferQueries;

import app.raffle.entry.RaffleRepository;

import app.sync2.SyncRepository;

import app.category.CategoryLookup;
import dagger.Lazy;

import push.PushRegistry;

import consent.ConsentRepository;

import webviewcontent.WebviewContentProvider;

public abstract class FcmIntentServiceInjector {
  /**
   * The Lazy wrapper is stored as is, so the lookup is only created when the service first calls
   * get on it.
   */
  public static void setCategoryRepositoryProvider(final FcmIntentService instance,
      final Lazy<CategoryLookup> categoryRepositoryProvider) {
    instance.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  public static void setOfferRepository(final FcmIntentService instance,
      final OfferQueries offerRepository) {
    instance.offerRepository = offerRepository;
  }

  public static void setPushPreferences(final FcmIntentService instance,
      final PushRegistry pushPreferences) {
    instance.pushPreferences = pushPreferences;
  }

  public static void setRaffleRepository(final FcmIntentService instance,
      final RaffleRepository raffleRepository) {
    instance.raffleRepository = raffleRepository;
  }

  public static void setSyncRepository(final FcmIntentService instance,
      final SyncRepository syncRepository) {
    instance.syncRepository = syncRepository;
  }

  public static void setSettingsStore(final FcmIntentService instance,
      final ConsentRepository settingsStore) {
    instance.settingsStore = settingsStore;
  }

  public static void setWebviewContentRepository(final FcmIntentService instance,
      final WebviewContentProvider webviewContentRepository) {
    instance.webviewContentRepository = webviewContentRepository;
  }
}
