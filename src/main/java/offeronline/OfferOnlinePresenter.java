package offeronline;

import android.os.Bundle;

import app.offer.OfferQueries;

import io.reactivex.android.schedulers.AndroidSchedulers;

import presenter.BasePresenter;

/**
 * Presenter of the online offer screen: observes the offer by id and hands each state to the view.
 * The id is kept in the saved state, so a recreated screen shows the same offer again.
 */
public class OfferOnlinePresenter extends BasePresenter<OfferOnlineView> {

    private static final int REQUEST_OFFER = 1;
    private static final String OFFER_ID = "OFFER_ID";

    private final OfferQueries offerQueries;
    private long offerId;

    public OfferOnlinePresenter(OfferQueries offerQueries) {
        this.offerQueries = offerQueries;
    }

    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        if (savedState != null) {
            offerId = savedState.getLong(OFFER_ID);
        }
        restartableLatestFlowable(REQUEST_OFFER,
                () -> offerQueries.observeOffersByGroup(offerId).observeOn(AndroidSchedulers.mainThread()),
                OfferOnlineView::showOffer);
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putLong(OFFER_ID, offerId);
    }

    public void loadOffer(long offerId) {
        this.offerId = offerId;
        start(REQUEST_OFFER);
    }
}
