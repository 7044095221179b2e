package stats;

import app.saving.SavingRecord;

import java.util.List;

/**
 * The savings of a period and their total amount in cents.
 */
public class SavingsSummary {

    private final List<SavingRecord> savings;
    private final long sum;

    public SavingsSummary(List<SavingRecord> savings, long sum) {
        this.savings = savings;
        this.sum = sum;
    }

    public List<SavingRecord> getSavings() {
        return savings;
    }

    public long getSum() {
        return sum;
    }
}
