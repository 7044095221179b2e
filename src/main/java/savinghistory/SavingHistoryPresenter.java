/*
 * Shows the savings of a chosen number of months. Every period change, including the one in
 * onCreate, shows loading and restarts SAVINGS, which reads the latest period and passes each
 * summary's rows and total to the view.
 */
package savinghistory;

import android.os.Bundle;

import app.consent.nav.MainNavigator;
import app.saving.SavingDataSource;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import presenter.BasePresenter;

import stats.SavingsSummary;

/**
 * The savings of the last 1 to 12 months and their total; a saving opens in the calculator.
 */
public class SavingHistoryPresenter extends BasePresenter<SavingHistoryView> {

    private static final int SAVINGS = 1;

    private final SavingDataSource dataSource;
    private final MainNavigator navigator;

    /**
     * The period in months. It starts at 1 and is kept across recreation under "period".
     */
    private int period = 1;

    public SavingHistoryPresenter(SavingDataSource dataSource, MainNavigator navigator) {
        this.dataSource = dataSource;
        this.navigator = navigator;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            period = savedState.getInt("period", period);
        }
        // Each summary that is emitted updates the rows and the total in cents, and an error shows
        // the error view.
        restartable(SAVINGS, () -> observeSavings().subscribe(
                summary -> runOnView(view -> view.showSavings(summary.getSavings(), summary.getSum())),
                error -> runOnView(SavingHistoryView::showError)));
        showPeriod();
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("period", period);
    }

    public void onPeriodSelected(int months) {
        period = months;
        showPeriod();
    }

    public void openSaving(long savingId) {
        navigator.openSavingCalculator(savingId);
    }

    private void showPeriod() {
        runOnView(view -> {
            view.setPeriod(period);
            view.showLoading();
        });
        // The factory calls observeSavings when the task starts, so it reads the period set just
        // before.
        start(SAVINGS);
    }

    @SuppressWarnings("unchecked")
    private Flowable<SavingsSummary> observeSavings() {
        // observeLatest's result is cast to summaries and observed on the main thread for the
        // view.
        return ((Flowable<SavingsSummary>) dataSource.observeLatest(period)).observeOn(AndroidSchedulers.mainThread());
    }
}
