package app.offerlist;

import app.offer.OfferQueries;

import app.favorite.sync.FavoriteRepository;

import app.consent.nav.MainNavigator;

import android.os.Bundle;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

import consent.ConsentRepository;

public class SearchOfferListPresenter extends AbstractOfferListPresenter {
    private BehaviorProcessor<String> queryProcessor;

    public SearchOfferListPresenter(OfferQueries dataStore, ConsentRepository settingsStore, FavoriteRepository offerRepository, MainNavigator navigator) {
        super(dataStore, settingsStore, offerRepository, navigator);
    }

    /**
     * The first query passes through at once, and later ones are debounced by 200 ms. publish lets
     * take and the debounced rest share one subscription to the processor; the rest is subscribed
     * once the first query has passed, so it begins with the second (a skip would drop that one).
     */
    private static Publisher<String> debounceQueries(Flowable<String> flowable) {
        return flowable
                .take(1)
                .concatWith(flowable.debounce(200, TimeUnit.MILLISECONDS));
    }

    /**
     * Valid only after onRestoreState has created the processor.
     */
    public void setQuery(final String query) {
        this.queryProcessor.onNext(query);
    }

    @Override
    protected void onRestoreState(final Bundle savedState) {
        final String query;
        if (savedState != null) {
            query = savedState.getString("searchQuery", "");
        } else {
            query = "";
        }

        // Must be created before super.onRestoreState, which can start the list stream that reads
        // queryProcessor.
        this.queryProcessor = BehaviorProcessor.createDefault(query);
        super.onRestoreState(savedState);
    }

    /**
     * Keeps the query for onRestoreState, which reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(final Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("searchQuery", this.queryProcessor.getValue());
    }

    @Override
    protected Flowable createFlowable() {
        // switchMap drops the previous search when a new query arrives. startWith emits the same
        // placeholder list again, so it still counts as loading.
        return this.queryProcessor
                .publish(SearchOfferListPresenter::debounceQueries)
                .switchMap(this.dataSource::searchOffersByText)
                .startWith(this.getItems());
    }
}
