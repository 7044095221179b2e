/*
 * Holds one recorded saving: the amount saved on an offer at a given time, plus the company and
 * offer details needed to show it. It also works that amount out from a paid value.
 * calculateProfit is static, so callers can compute an amount before any Saving exists. The
 * repository feeds it the entered value and stores the result through setAmount, the only mutator.
 * equals and hashCode compare every field, so two copies with the same id but different amounts
 * are not equal.
 */
package de.miritra.picapica.saving;

import de.miritra.picapica.offer.Offer;
import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

import java.util.Date;
import java.util.Objects;

public class Saving implements IdDiffSynchronizedModel {

    private long id;
    private Date time;
    /**
     * Boxed and may be null; equals and hashCode take null-aware paths for this field and for
     * offerProfitPercent.
     */
    private Integer amount;

    private String companyName;
    private String companyLogo;
    private String offerImage;
    private Offer.ProfitType offerProfitType;
    private Integer offerProfitPercent;

    public Saving(long id, Date time, Integer amount, String companyName, String companyLogo,
                  String offerImage, Offer.ProfitType offerProfitType, Integer offerProfitPercent) {
        this.id = id;
        this.time = time;
        this.amount = amount;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.offerImage = offerImage;
        this.offerProfitType = offerProfitType;
        this.offerProfitPercent = offerProfitPercent;
    }

    /**
     * For PERCENT offers with a known percent, amount is taken as the price actually paid and the
     * saving is derived from it. Any other type, or a null percent, returns amount unchanged.
     * Example: amount 800 at 20 percent gives 800 / 0.8 = 1000, then 1000 * 0.2 = 200, so 200 is
     * returned.
     */
    public static int calculateProfit(int amount, Offer.ProfitType profitType, Integer profitPercent) {
        if (profitType == Offer.ProfitType.PERCENT && profitPercent != null) {
            // amount is the reduced price: the full price is amount / (1 - percent), the profit its percent share
            final double baseAmount = amount / (1.0d - profitPercent / 100.0d);
            // Math.round before the int cast rounds to the nearest unit instead of truncating, so
            // 33.5 becomes 34.
            return (int) Math.round(baseAmount * (profitPercent / 100.0d));
        }
        return amount;
    }

    public long getId() {
        return id;
    }

    public Date getTime() {
        return time;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public Offer.ProfitType getOfferProfitType() {
        return offerProfitType;
    }

    public Integer getOfferProfitPercent() {
        return offerProfitPercent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Saving saving = (Saving) o;

        if (id != saving.id) return false;
        if (!time.equals(saving.time)) return false;
        if (!Objects.equals(amount, saving.amount)) return false;
        if (!companyName.equals(saving.companyName)) return false;
        if (!companyLogo.equals(saving.companyLogo)) return false;
        if (!offerImage.equals(saving.offerImage)) return false;
        if (offerProfitType != saving.offerProfitType) return false;
        return Objects.equals(offerProfitPercent, saving.offerProfitPercent);
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int by xoring its high and low halves, then mixes in each
        // field with factor 31, in the same order equals checks them.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + time.hashCode();
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + companyName.hashCode();
        result = 31 * result + companyLogo.hashCode();
        result = 31 * result + offerImage.hashCode();
        result = 31 * result + offerProfitType.hashCode();
        result = 31 * result + (offerProfitPercent != null ? offerProfitPercent.hashCode() : 0);
        return result;
    }
}
