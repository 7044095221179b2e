/*
 * Handles Firebase Cloud Messaging callbacks: a new token is registered through PushRegistry, and
 * data messages become local notifications that open a particular screen. onMessageReceived first
 * drops the message if push is disabled (it also unregisters), if the payload equals the last one
 * stored, or if the app has never synced. It then stores the payload, syncs, and picks a handler
 * by the first key found among offer_id, raffle_id, webview_content_id and destination, or
 * otherwise sends a generic notification. Most destinations go through showNotification with their
 * own id, so a new push replaces that destination's earlier notification. The fields are
 * package-private so FcmIntentServiceInjector can set them, and injection happens at the start of
 * onCreate.
 */
package de.miritra.picapica.push;

import app.offer.OfferQueries;

import app.raffle.entry.RaffleRepository;

import app.consent.nav.CallerLog;
import app.consent.nav.UiUtils;

import app.menu.MenuItem2;

import app.sync2.SyncRepository;

import app.category.CategoryLookup;
import dagger.Lazy;

import push.PushRegistry;

import consent.ConsentRepository;

import entries.LandingEntry;

import dagger.android.AndroidInjection;

import webviewcontent.WebviewContentProvider;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.miritra.picapica.R;
import de.miritra.picapica.main.MainActivity;
import de.miritra.picapica.offer.category.Category;
import de.miritra.picapica.offer.detail.OfferDetailActivity;
import de.miritra.picapica.start.StartActivity;
import de.miritra.picapica.webview.WebviewContent;
import de.miritra.picapica.webview.WebviewContentActivity;

import java.util.Map;
import java.util.Set;

public class FcmIntentService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Lazy, so the category lookup is only created when a category push actually arrives.
     */
    Lazy<CategoryLookup> categoryRepositoryProvider;

    OfferQueries offerRepository;

    /**
     * Supplies the push-enabled flag and the last handled payload, and performs token registration
     * and unregistration.
     */
    PushRegistry pushPreferences;

    RaffleRepository raffleRepository;

    SyncRepository syncRepository;

    ConsentRepository settingsStore;

    WebviewContentProvider webviewContentRepository;

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);

        // Registration errors are turned into completion by onErrorComplete, so a failed
        // registration is dropped silently instead of reaching subscribe as an error.
        pushPreferences.register(token)
            .onErrorComplete()
            .subscribe();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Blocking calls are acceptable here because Firebase calls onMessageReceived off the main
        // thread. If push is disabled, the service unregisters so the server stops sending, and
        // the message is dropped.
        if (!pushPreferences.observePushEnabled().blockingFirst()) {
            pushPreferences.unregister().blockingAwait();
            return;
        }

        CallerLog.debug("PUSH NOTIFICATION");

        final Map<String, String> extras = remoteMessage.getData();
        // The formatted payload is the deduplication key: a payload identical to the last stored
        // one is ignored.
        final String extraValues = formatExtras(extras);
        if(extraValues.equals(pushPreferences.observeLastPushMessage().blockingFirst())) return;

        // Nothing is shown before the first sync. The payload is not stored in that case, so a
        // later copy of the same message is not treated as a duplicate.
        if(syncRepository.observeNeverSynced().blockingFirst()) return;

        // The payload is stored before any handling, so the same payload is skipped next time even
        // if the handling below fails.
        pushPreferences.setLastPushMessage(extraValues).blockingAwait();

        // An empty payload is still stored (as "{ }") but shows nothing.
        if (!extras.isEmpty()) {

            CallerLog.debug("PUSH Extras: " + extras.toString() + "\n" + extraValues);

            CallerLog.debug("PUSH MESSAGE");
            if (pushPreferences.observePushEnabled().blockingFirst()) {

                // Keys are checked in a fixed order, so a payload carrying both offer_id and
                // raffle_id is handled as an offer push.
                if (extras.containsKey("offer_id")) {

                    final String message = extras.get("message");
                    // Parsed outside any try: a missing or non-numeric offer_id makes
                    // Long.parseLong throw NumberFormatException, which leaves onMessageReceived.
                    final long offerId = Long.parseLong(extras.get("offer_id"));

                    // A failed sync is only logged, and the lookup below still runs against
                    // whatever local data exists.
                    try {
                        syncRepository.sync().ignoreElements().blockingAwait();
                    }catch (Exception exception)
                    {
                        CallerLog.error("Error");
                    }

                    handleOfferPush(message, offerId);

                } else if (extras.containsKey("raffle_id")) {
                    final String message = extras.get("message");

                    try {
                        syncRepository.sync().ignoreElements().blockingAwait();
                        // A raffle notification is sent only when an active raffle is present
                        // after the sync. Any exception, including a failed sync, means no
                        // notification.
                        if (((app.consent.nav.OptionalValue) raffleRepository.observeActiveRaffles().blockingFirst()).isPresent()) {
                            sendRaffleNotification(message);
                        }
                    }catch (Exception exception)
                    {
                        CallerLog.error("Error");
                    }

                } else if (extras.containsKey("webview_content_id")) {
                    final String message = extras.get("message");
                    final long webviewContentId = Long.parseLong(extras.get("webview_content_id"));
                    try {
                        syncRepository.sync().ignoreElements().blockingAwait();
                    }catch (Exception exception)
                    {
                        CallerLog.error("Error");
                    }

                    handleWebviewPush(message, webviewContentId);

                } else {

                    // Here the sync sits in the same try as the dispatch, so a failed sync shows
                    // nothing, whereas the offer and webview branches go on after one.
                    if(extras.containsKey("destination")){
                        final String pushDestination = extras.get("destination");
                        try {
                            syncRepository.sync().ignoreElements().blockingAwait();

                            dispatchByType(pushDestination, extras);
                        }catch (Exception exception)
                        {
                            CallerLog.error("Error");
                        }
                    }else{
                        // A payload with none of the recognised keys gets a generic notification
                        // that opens the start screen.
                        final String message = extras.get("message");
                        sendGenericNotification(message);
                    }
                }
            }
        }
    }

    /**
     * Builds the deduplication key in the map's iteration order. For example, entries message=Hi
     * and offer_id=7 give "{ message => Hi: offer_id => 7: }", and an empty map gives "{ }".
     */
    private static String formatExtras(final Map<String, String> extras) {
        final StringBuilder stringBuilder = new StringBuilder("{");
        final Set<Map.Entry<String, String>> entries = extras.entrySet();
        for (final Map.Entry<String, String> entry : entries) {
            stringBuilder.append(" ")
                         .append(entry.getKey())
                         .append(" => ")
                         .append(entry.getValue())
                         .append(":");
        }
        stringBuilder.append(" }");
        return stringBuilder.toString();
    }

    @Override
    public void onCreate() {
        // Injects before super.onCreate so the fields are set before any messaging callback can
        // use them.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        CallerLog.error("onDestroy");
        super.onDestroy();
    }

    /**
     * Maps a destination string to its screen, and an unknown value falls back to the generic
     * notification. A null destination returns without showing anything. destination_id is read
     * here but only the "offers" case uses it, as a category id.
     */
    private void dispatchByType(String pushDestination, Map<String, String> extras) {
        String destinationID = extras.get("destination_id");
        final String message = extras.get("message");

        if(pushDestination != null) {
            switch (pushDestination) {
                case "dashboard":
                    sendDashboardNotification(message);
                    return;
                case "offers":
                    handleCategoryPush(message, destinationID);
                    return;
                case "offer_finder":
                    sendOfferFinderNotification(message);
                    return;

                case "new_offers":
                    sendNewOffersNotification(message);
                    return;
                case "search":
                    sendSearchNotification(message);
                    return;

                case "favorites":
                    sendFavoritesNotification(message);
                    return;

                case "saving_calculator":
                    sendSavingHistoryNotification(message);
                    return;

                case "raffle":
                    sendRaffleNotification(message);
                    return;

                case "top_ten":
                    sendTopTenNotification(message);
                    return;

                case "contact":
                    sendContactNotification(message);
                    return;

                case "coupons":
                    sendLimitedOffersNotification(message);
                    return;
                case "meter_reading":
                    sendMeterReadingNotification(message);
                    return;
                case "cancel_card":
                    sendCancelCardNotification(message);
                    return;
                case "privacy":
                    sendPrivacyNotification(message);
                    return;
                case "customer_service":
                    sendCustomerServiceNotification(message);
                    return;
                case "sponsoring":
                    sendSponsoringNotification(message);
                    return;
                default:
                    sendGenericNotification(message);
                    return;
            }
        }
    }

    /**
     * Opens StartActivity, with notification id 0, so each generic push replaces the previous
     * generic one.
     */
    private void sendGenericNotification(String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
            .setPriority(0)
            .setSmallIcon(R.drawable.ic_notification_message)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
            .setTicker(getString(R.string.app_name))
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);

        Intent resultIntent = new Intent(this, StartActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(StartActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // PendingIntents from showNotification use the notification id as request code; the
        // others use request code 0. Whether a later one replaces an earlier
        // one's extras depends on the flags from UiUtils.pendingIntentFlags().
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, UiUtils.pendingIntentFlags());
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.notify(0, mBuilder.build());
        }
    }

    /**
     * The drawer-item senders differ only in the MainActivity bundle and the id: 4, 5, 6, 8, 9,
     * 10, 11, 12, 13, 15, 16, 17 and 18 are each used by one destination.
     */
    private void sendLimitedOffersNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.LIMITED_OFFERS));

        showNotification(message, resultIntent, 5);
    }
    private void sendContactNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.CONTACT));

        showNotification(message, resultIntent, 10);
    }

    private void sendDashboardNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.START));

        showNotification(message, resultIntent, 4);
    }

    private void sendPrivacyNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.PRIVACY));

        showNotification(message, resultIntent, 12);
    }

    private void sendSearchNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.SEARCH));

        showNotification(message, resultIntent, 11);
    }

    // Top-ten pushes show no notification.
    private void sendTopTenNotification(String message) {
    }

    private void sendNewOffersNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        // New offers open the all-offers view rather than a drawer item.
        resultIntent.putExtras(MainActivity.bundleForAllOffers());

        showNotification(message, resultIntent, 6);
    }

    private void sendOfferFinderNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.OFFER_FINDER));

        showNotification(message, resultIntent, 9);
    }

    private void sendSavingHistoryNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.SAVING_HISTORY));

        showNotification(message, resultIntent, 8);
    }

    /**
     * Uses a ticket icon and opens the raffles drawer item, with MainActivity's declared parents
     * as the back stack. Fixed id 2 means a newer raffle push replaces the older one.
     */
    private void sendRaffleNotification(String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
            .setPriority(0)
            .setSmallIcon(R.drawable.ic_notification_ticket)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
            .setTicker(getString(R.string.app_name))
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);

        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.RAFFLES));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, UiUtils.pendingIntentFlags());

        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.notify(2, mBuilder.build());
        }
    }

    private void sendSponsoringNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        // Opens a landing item type (PROJECTS) instead of a drawer item.
        resultIntent.putExtras(MainActivity.bundleForLandingItemType(LandingEntry.ItemType.PROJECTS));

        showNotification(message, resultIntent, 18);
    }
    private void sendCustomerServiceNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.CUSTOMER_SERVICE));

        showNotification(message, resultIntent, 16);
    }
    private void sendFavoritesNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.FAVORITES));

        showNotification(message, resultIntent, 15);
    }
    private void sendMeterReadingNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.ELECTRIC_METER));

        showNotification(message, resultIntent, 17);
    }
    private void sendCancelCardNotification(String message) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForDrawerItem(MenuItem2.CANCEL_CARD));

        showNotification(message, resultIntent, 13);
    }

    /**
     * Builds the same notification as the generic one, with fixed id 3, so each webview push
     * replaces the last.
     */
    private void sendWebviewNotification(String message, long contentId, String url, String title, boolean openInExternalBrowser) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
            .setPriority(0)
            .setSmallIcon(R.drawable.ic_notification_message)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
            .setTicker(getString(R.string.app_name))
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);

        PendingIntent resultPendingIntent;
        // External content opens the URL in whatever app handles ACTION_VIEW, without a back
        // stack. Other content opens WebviewContentActivity with MainActivity's declared parents
        // behind it.
        if(openInExternalBrowser)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            resultPendingIntent = PendingIntent.getActivity(this,0, intent, UiUtils.pendingIntentFlags());
        }else {
            Intent resultIntent = new Intent(this, WebviewContentActivity.class);
            resultIntent.putExtras(WebviewContentActivity.createArguments(contentId));

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);

            resultPendingIntent = stackBuilder.getPendingIntent(0, UiUtils.pendingIntentFlags());
        }

        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.notify(3, mBuilder.build());
        }
    }

    /**
     * Shared by most destinations: notificationId is used both as the notification id and as the
     * PendingIntent request code, so each destination keeps its own notification and its own
     * pending intent. The back stack comes from OfferDetailActivity's declared parents, whatever
     * activity resultIntent targets.
     */
    private void showNotification(String message, Intent resultIntent, int notificationId) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
            .setPriority(0)
            .setSmallIcon(R.drawable.ic_notification_star)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
            .setTicker(getString(R.string.app_name))
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(OfferDetailActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId, UiUtils.pendingIntentFlags());

        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }


    /**
     * Opens the detail screen for the given offer id. Fixed id 1 means a newer offer push replaces
     * the previous offer notification.
     */
    private void sendOfferNotification(String message, long id) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "push")
            .setPriority(0)
            .setSmallIcon(R.drawable.ic_notification_star)
            .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher))
            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
            .setTicker(getString(R.string.app_name))
            .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setAutoCancel(true);

        Intent resultIntent = new Intent(this, OfferDetailActivity.class);
        resultIntent.putExtras(OfferDetailActivity.createArguments(id, false, null));

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

        stackBuilder.addParentStack(OfferDetailActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, UiUtils.pendingIntentFlags());

        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager != null) {
            mNotificationManager.notify(1, mBuilder.build());
        }
    }

    private void sendCategoryNotification(String message, Long id) {
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtras(MainActivity.bundleForCategory(id));

        // Also uses id 1, the id sendOfferNotification posts under, so a category notification and
        // an offer notification replace each other.
        showNotification(message, resultIntent, 1);
    }

    private void handleOfferPush(String message, long offerId) {
        // Notifies only when the offer exists locally after the sync. Otherwise it just logs.
        if ((boolean)offerRepository.getOffer(offerId).isEmpty().blockingGet()) {

            CallerLog.error("No offer found...");

        } else {
            CallerLog.debug("Offer found!");

            sendOfferNotification(message, offerId);
        }
    }

    private void handleWebviewPush(String message, long webviewContentId) {
        // Queries the content twice: first to test for emptiness, then to read the URL, the title
        // and the external-browser flag for the notification.
        if ((boolean)webviewContentRepository.getContentById(webviewContentId).isEmpty().blockingGet()) {

            CallerLog.error("No webviewContent found...");

        } else {
            WebviewContent webviewContent = webviewContentRepository.getContentById(webviewContentId).blockingFirst();

            sendWebviewNotification(message, webviewContentId, webviewContent.getUrl(), webviewContent.getTitle(), webviewContent.isOpeningExternalBrowser());
        }
    }

    private void handleCategoryPush(String message, String category_id) {
        Category category = null;
        if(category_id != null) {
            // A non-numeric id makes Long.parseLong throw, which is caught by the try around
            // dispatchByType. A null lookup result ends in the "No category found" log below.
            category = categoryRepositoryProvider.get().findById(Long.parseLong(category_id)).blockingGet();
        }else{
            CallerLog.error("No category id");
        }

        if (category != null) {
            sendCategoryNotification(message, category.getId());
        } else {
            CallerLog.error("No category found");
        }
    }
}
