package savinghistory;

import java.util.List;

/**
 * The saving history: the chosen period in months, the savings of that period and their total.
 */
public interface SavingHistoryView {

    void setPeriod(int months);

    void showLoading();

    void showError();

    /** records: app.saving.SavingRecord rows; sum in cents. */
    void showSavings(List records, long sum);
}
