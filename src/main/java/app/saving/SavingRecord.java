/*
 * Holds one saving row for display, built by the DAO's read queries, with all fields set once in
 * the constructor. getProfitAmount turns a percent-type saving into an absolute amount, and any
 * other type gives back the stored amount. equals and hashCode both use all eight fields. The last
 * three getters give the same values under the names the repository reads a Saving by.
 */
package app.saving;

import de.miritra.picapica.offer.Offer;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class SavingRecord implements Serializable {
    private final long id;
    private final Date date;
    private final String companyName;
    private final String companyLogo;
    private final String offerImage;
    private final Offer.ProfitType profitType;
    private final Integer amount;
    private final Integer profitPercent;

    /**
     * The parameter order puts amount before companyName, and the DAO's calls pass the cursor
     * values in this order.
     */
    public SavingRecord(
            long id,
            Date date,
            Integer amount,
            String companyName,
            String companyLogo,
            String offerImage,
            Offer.ProfitType profitType,
            Integer profitPercent
    ) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.offerImage = offerImage;
        this.profitType = profitType;
        this.profitPercent = profitPercent;
    }

    public Date getDate() {
        return this.date;
    }

    public Integer getAmount() {
        return this.amount;
    }

    /**
     * Returns null when a percent-type record's percent is missing or outside 1 to 99.
     */
    public Integer getProfitAmount() {
        if(this.amount != null && this.profitType == Offer.ProfitType.PERCENT) {
            // The bounds keep 0 out, where 1 / discountValue would divide by zero, and keep 100
            // and above out.
            if(this.profitPercent != null && this.profitPercent > 0 && this.profitPercent < 100) {
                //Calculate the discount
                double discountValue = (double) this.profitPercent / 100;
                double reciprocal = 1 / discountValue;
                // The stored amount is scaled by (100 / percent - 1). For example, amount 30 at 25
                // percent gives 0.25, then 4, then 30 × 3 = 90. Amount 80 at 20 percent gives 80 ×
                // 4 = 320.
                double savingAmount = (double) this.amount * (reciprocal - 1);
                // Math.round rounds half up before the cast to int. For example, 12.5 becomes 13.
                return (int) Math.round(savingAmount);
            }
            return null;
        }
        // A non-percent profit type, a null type or a null amount returns the stored amount
        // unchanged, which may be null.
        return this.amount;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCompanyLogo() {
        return this.companyLogo;
    }

    public String getOfferImage() {
        return this.offerImage;
    }

    public Offer.ProfitType getProfitType() {
        return this.profitType;
    }

    public Integer getProfitPercent() {
        return this.profitPercent;
    }

    public long getId() {
        return this.id;
    }

    public boolean equals(Object o) {
        if(this==o) return true;
        // getClass is compared, so a subclass instance never equals a SavingRecord.
        if(o==null || getClass() != o.getClass()) return false;
        SavingRecord that = (SavingRecord) o;
        return this.id == that.id &&
                this.date.equals(that.date) &&
                Objects.equals(this.amount, that.amount) &&
                this.companyName.equals(that.companyName) &&
                this.companyLogo.equals(that.companyLogo) &&
                this.offerImage.equals(that.offerImage) &&
                this.profitType == that.profitType &&
                Objects.equals(this.profitPercent, that.profitPercent);
    }

    /**
     * Hashes the same eight fields equals compares, so records that are equal have the same hash.
     */
    public int hashCode() {
        return Objects.hash(this.id, this.date, this.amount, this.companyName, this.companyLogo, this.offerImage, this.profitType, this.profitPercent);
    }

    // The names the repository reads a record by (those of Saving).

    public Date getTime() {
        return getDate();
    }

    public Offer.ProfitType getOfferProfitType() {
        return getProfitType();
    }

    public Integer getOfferProfitPercent() {
        return getProfitPercent();
    }
}
