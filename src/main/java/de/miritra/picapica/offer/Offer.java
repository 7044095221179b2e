/*
 * Holds one offer as Gson reads it from JSON and as the sync layer keeps it. An offer has its own
 * id, company and category ids, image, description, profit kind and value, tags, three dates,
 * optional online-offer contact fields and two flags. The constructor sets every field, and no
 * method here changes one afterwards. equals and hashCode use the same eighteen fields, so offers
 * that differ in any one of them, the flags included, are unequal.
 */
package de.miritra.picapica.offer;

import de.miritra.qnect.sync.room.IdDiffSynchronizedModel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

public class Offer implements IdDiffSynchronizedModel
{
    /**
     * The JSON strings "amount", "percent" and "undefined" map to these constants through
     * SerializedName.
     */
    public enum ProfitType
    {
        @SerializedName("amount")
        AMOUNT,

        @SerializedName("percent")
        PERCENT,

        @SerializedName("undefined")
        UNDEFINED,
    }

    private long id;
    private long companyId;
    private String image;
    private String description;

    private ProfitType profitType;

    /**
     * Integer rather than int, so an absent amount stays null and is not confused with 0. The same
     * holds for profitPercent.
     */
    private Integer profitAmount;

    private Integer profitPercent;

    private String tags;
    private long categoryId;
    private boolean coupon;
    private Date availabilityStart;
    private Date availabilityEnd;
    private Date newUntil;
    private String onlineOfferWebsite;
    private String onlineOfferTelephone;
    private String onlineOfferInfotext;

    /**
     * Read from the JSON key "saving", not from the field name.
     */
    @SerializedName("saving")
    private boolean onlineOfferSaving;

    /**
     * Read from the JSON key "openWebview".
     */
    @SerializedName("openWebview")
    private boolean onlineOfferWebview;

    public long getId()
    {
        return id;
    }

    public long getCompanyId()
    {
        return companyId;
    }

    public String getImage()
    {
        return image;
    }

    public String getDescription()
    {
        return description;
    }

    public ProfitType getProfitType()
    {
        return profitType;
    }

    public Integer getProfitAmount()
    {
        return profitAmount;
    }

    public Integer getProfitPercent()
    {
        return profitPercent;
    }

    public String getTags()
    {
        return tags;
    }

    public long getCategoryId()
    {
        return categoryId;
    }

    public boolean isCoupon()
    {
        return coupon;
    }

    public Date getAvailabilityStart()
    {
        return availabilityStart;
    }

    public Date getAvailabilityEnd()
    {
        return availabilityEnd;
    }

    public Date getNewUntil()
    {
        return newUntil;
    }

    public String getOnlineOfferWebsite()
    {
        return onlineOfferWebsite;
    }

    public String getOnlineOfferTelephone()
    {
        return onlineOfferTelephone;
    }

    public String getOnlineOfferInfotext()
    {
        return onlineOfferInfotext;
    }

    /**
     * True when at least one of the three contact fields is non-null, so an offer with only a
     * telephone counts. An empty string counts as present. The saving and webview flags play no
     * part.
     */
    public boolean hasOnlineOffer()
    {
        return onlineOfferInfotext != null
            || onlineOfferWebsite != null
            || onlineOfferTelephone != null;
    }

    public boolean isOnlineOfferSaving()
    {
        return onlineOfferSaving;
    }

    public boolean isOnlineOfferWebview()
    {
        return onlineOfferWebview;
    }

    /**
     * The parameters follow the order in which the fields are declared, eighteen in all.
     */
    public Offer(long id, long companyId, String image, String description, ProfitType profitType, Integer profitAmount,
                 Integer profitPercent, String tags, long categoryId, boolean coupon, Date availabilityStart, Date availabilityEnd,
                 Date newUntil, String onlineOfferWebsite, String onlineOfferTelephone, String onlineOfferInfotext,
                 boolean onlineOfferSaving, boolean onlineOfferWebview)
    {
        this.id = id;
        this.companyId = companyId;
        this.image = image;
        this.description = description;
        this.profitType = profitType;
        this.profitAmount = profitAmount;
        this.profitPercent = profitPercent;
        this.tags = tags;
        this.categoryId = categoryId;
        this.coupon = coupon;
        this.availabilityStart = availabilityStart;
        this.availabilityEnd = availabilityEnd;
        this.newUntil = newUntil;
        this.onlineOfferWebsite = onlineOfferWebsite;
        this.onlineOfferTelephone = onlineOfferTelephone;
        this.onlineOfferInfotext = onlineOfferInfotext;
        this.onlineOfferSaving = onlineOfferSaving;
        this.onlineOfferWebview = onlineOfferWebview;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Compares exact classes, so an instance of a subclass never equals an Offer.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        Offer offer = (Offer) o;
        // Primitives and the enum compare with ==. Nullable references compare through
        // Objects.equals, which treats two nulls as equal.
        return id == offer.id &&
            companyId == offer.companyId &&
            categoryId == offer.categoryId &&
            coupon == offer.coupon &&
            onlineOfferSaving == offer.onlineOfferSaving &&
            onlineOfferWebview == offer.onlineOfferWebview &&
            image.equals(offer.image) &&
            description.equals(offer.description) &&
            profitType == offer.profitType &&
            Objects.equals(profitAmount, offer.profitAmount) &&
            Objects.equals(profitPercent, offer.profitPercent) &&
            Objects.equals(tags, offer.tags) &&
            Objects.equals(availabilityStart, offer.availabilityStart) &&
            Objects.equals(availabilityEnd, offer.availabilityEnd) &&
            Objects.equals(newUntil, offer.newUntil) &&
            Objects.equals(onlineOfferWebsite, offer.onlineOfferWebsite) &&
            Objects.equals(onlineOfferTelephone, offer.onlineOfferTelephone) &&
            Objects.equals(onlineOfferInfotext, offer.onlineOfferInfotext);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same eighteen fields that equals compares, so equal offers always get equal
        // hash codes.
        return Objects.hash(id, companyId, image, description, profitType, profitAmount, profitPercent, tags,
            categoryId, coupon, availabilityStart, availabilityEnd, newUntil, onlineOfferWebsite,
            onlineOfferTelephone, onlineOfferInfotext, onlineOfferSaving, onlineOfferWebview);
    }
}
