package presentation;

import android.os.Bundle;

import app.consent.nav.MainNavigator;
import app.saving.SavingDataSource;
import app.saving.SavingRecord;

import de.miritra.picapica.offer.Offer;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import presenter.BasePresenter;

/**
 * The saving calculator: the keys type an amount in cents (the last two digits are the cents),
 * plus and minus add or subtract further amounts, done stores the result on the saving (the
 * repository converts a price paid into the saving of a percent offer and queues the update for
 * the next sync) and shows it.
 */
public class SavingCalculatorPresenter extends BasePresenter<SavingCalculatorView> {

    private static final int LOAD_SAVING = 1;
    private static final int STORE_AMOUNT = 2;
    private static final int MAX_DIGITS = 7;

    private final SavingDataSource dataSource;
    private final MainNavigator navigator;

    private long savingId;
    /** The finished terms of the expression, each with its sign, and the term being typed. */
    private long total;
    private String expression = "";
    private String entry = "";
    private boolean negative;

    public SavingCalculatorPresenter(SavingDataSource dataSource, MainNavigator navigator) {
        this.dataSource = dataSource;
        this.navigator = navigator;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null) {
            savingId = savedState.getLong("saving_id");
            total = savedState.getLong("total");
            expression = savedState.getString("expression", "");
            entry = savedState.getString("entry", "");
            negative = savedState.getBoolean("negative");
            runOnView(this::updateInput);
        }
        // Registered after the state is back, so a restored load or store restarts for this saving.
        restartableFirst(LOAD_SAVING, this::observeSaving, SavingCalculatorPresenter::showQuestion);
        restartable(STORE_AMOUNT, () -> storeAmount().subscribe(saving -> runOnView(view -> showStored(view, saving)),
                error -> navigator.showGenericError()));
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putLong("saving_id", savingId);
        state.putLong("total", total);
        state.putString("expression", expression);
        state.putString("entry", entry);
        state.putBoolean("negative", negative);
    }

    public void loadSaving(long savingId) {
        this.savingId = savingId;
        start(LOAD_SAVING);
    }

    public void onDigit(int digit) {
        // Leading zeros are dropped; an entry holds at most 99999,99.
        if ((entry.isEmpty() && digit == 0) || entry.length() >= MAX_DIGITS) {
            return;
        }
        entry += digit;
        runOnView(this::updateInput);
    }

    public void onDelete() {
        if (!entry.isEmpty()) {
            entry = entry.substring(0, entry.length() - 1);
            runOnView(this::updateInput);
        }
    }

    public void onClear() {
        total = 0;
        expression = "";
        entry = "";
        negative = false;
        runOnView(this::updateInput);
    }

    public void onPlus() {
        nextTerm(false);
    }

    public void onMinus() {
        nextTerm(true);
    }

    /** Stores the result; a negative result counts as 0. Ignored while a result is being stored. */
    public void onDone() {
        if (isDisposed(STORE_AMOUNT)) {
            start(STORE_AMOUNT);
        }
    }

    /** The receipt has slid in: the calculator is done. */
    public void onResultShown() {
        navigator.navigateBack();
    }

    private void nextTerm(boolean minus) {
        if (!entry.isEmpty()) {
            total = result();
            expression += format(Long.parseLong(entry)) + (minus ? " - " : " + ");
            entry = "";
        } else if (!expression.isEmpty()) {
            // A second operator replaces the first.
            expression = expression.substring(0, expression.length() - 3) + (minus ? " - " : " + ");
        } else {
            return;
        }
        negative = minus;
        runOnView(this::updateInput);
    }

    private long result() {
        final long value = entry.isEmpty() ? 0 : Long.parseLong(entry);
        return total + (negative ? -value : value);
    }

    private void updateInput(SavingCalculatorView view) {
        view.showInput(expression + (entry.isEmpty() ? "" : format(Long.parseLong(entry))));
    }

    private static String format(long cents) {
        return String.format(java.util.Locale.GERMANY, "%d,%02d", cents / 100, cents % 100);
    }

    @SuppressWarnings("unchecked")
    private Flowable<SavingRecord> observeSaving() {
        return ((Flowable<SavingRecord>) dataSource.observeSaving(savingId)).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    private Single<Integer> storeAmount() {
        final int amount = (int) Math.max(0, result());
        return ((Single<Integer>) dataSource.saveAmount(savingId, amount)).observeOn(AndroidSchedulers.mainThread());
    }

    private static void showQuestion(SavingCalculatorView view, SavingRecord saving) {
        // A percent offer asks for the price paid, which the repository turns into the saving.
        view.showQuestion(saving.getProfitType() != Offer.ProfitType.PERCENT || saving.getProfitPercent() == null);
    }

    private static void showStored(SavingCalculatorView view, Integer saving) {
        view.playInputSound();
        view.showResult(saving);
    }
}
