/*
 * Display callbacks that SavingPresenter drives through withView and its registered tasks. The
 * presenter calls each of the first twelve methods; it never calls the last five.
 */
package offer.saving;

import app.offer.OfferListItem;

import de.miritra.picapica.user.UserData;

public interface SavingView {

    void showLoginRequired();

    void showSavingCommitted();

    /**
     * Receives the seconds from remainingSeconds once a second; the last value is zero or below.
     */
    void showCountdown(Long remaining);

    void showSavingDetail(OfferListItem offer);

    void showOffer(OfferListItem offer);

    void onSavingLoaded();

    void showSavedAmount(long amount);

    void showExportDone();

    void hideSaving();

    void renderSaving(OfferListItem offer);

    void showOfferBanner(OfferListItem offer);

    void showDetailWithUser(OfferListItem offers, UserData user, boolean isCallOnOffer);

    // The names the detail screen (OfferDetailFragment) implements; its showSavingDetail,
    // onSavingLoaded, renderSaving, showOfferBanner and showDetailWithUser hand on to them.

    void openOnlineActivity(OfferListItem offer);

    void playSavingSound();

    void showShareCard(OfferListItem offer);

    void showNoticeDialog(OfferListItem offer);

    void bindCard(OfferListItem offer, UserData userData, boolean animate);
}
