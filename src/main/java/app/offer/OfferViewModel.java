/*
 * Presentation state for one offer detail view, built from an OfferListItem and an Android
 * Context. The constructor resolves the image and logo URLs, formats the first location as a
 * one-line address, and decides which of the phone, website and text rows show. It also parses the
 * HTML description into a Spannable. After that, only the section and alternate visibilities
 * change, through updateVisibility, which setOnlineWebview calls after storing the new flag.
 */
package app.offer;

import app.company.data.Address;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import de.miritra.picapica.offer.Offer;

import java.util.ArrayList;
import java.util.List;

import app.consent.nav.HtmlImageGetter;
import app.consent.nav.UiUtils;

public class OfferViewModel {
  private String imageUrl;
  private String logoUrl;
  private String companyName;
  private int websiteVisibility;
  private int phoneVisibility;
  private int textVisibility;
  private int sectionVisibility;
  private int alternateVisibility;
  private String detailText = "";
  private boolean favorite;
  private Spannable htmlText;
  private List<Address> detailItems;
  private boolean onlineWebview;
  private OfferListItem offer;

  public OfferViewModel(OfferListItem offer, Context context) {
    this.offer = offer;
    this.imageUrl = UiUtils.buildImageUrl(offer.getImage(), context);
    this.logoUrl = UiUtils.buildImageUrl(offer.getDetail().getLogo(), context);
    this.favorite = offer.isFavorite();
    this.onlineWebview=offer.isOnlineWebview();
    this.companyName=offer.getDetail().getName();
    this.detailItems = offer.getDetail().getLocations();
    if(!UiUtils.isEmptyList(detailItems)){
      // Only the first location is summarised; with no locations detailText stays empty, which
      // hides the text row.
      detailText = formatDetail(detailItems.get(0));
    }
    // Info text without a telephone hides both the phone and website rows, whatever the company
    // website holds.
    if(offer.hasOnlineOffer() && offer.getOnlineOfferInfoText() != null && offer.getOnlineOfferTelephone() == null) {
      phoneVisibility = View.GONE;
      websiteVisibility = View.GONE;
    } else {
      this.phoneVisibility = hasAnyTelephone() ? View.VISIBLE : View.GONE;
      this.websiteVisibility = UiUtils.isNullOrEmpty(offer.getDetail().getWebsite()) ? View.GONE : View.VISIBLE;
    }
    this.textVisibility = !(UiUtils.isNullOrEmpty(detailText)) ? View.VISIBLE : View.GONE;
    // From API 24 the li and ul tags are renamed to check and parent before parsing in legacy
    // mode; the closing li pattern has no bracket but still matches the start of </li>. Older
    // versions parse the description unchanged, and both paths load images through
    // HtmlImageGetter.
    this.htmlText = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
        new SpannableString(Html.fromHtml(offer.getDescription().replaceAll("<li>", "<check>").replaceAll("</li", "</check").replaceAll("<ul>", "<parent>").replaceAll("</ul>", "</parent>"), Html.FROM_HTML_MODE_LEGACY, null, new HtmlImageGetter(context))) :
        new SpannableString(Html.fromHtml(offer.getDescription(), null, new HtmlImageGetter(context)));
        // Runs last because it reads onlineWebview, assigned above.
        updateVisibility();
  }

  /**
   * Joins the street and the postal code plus city with a bullet: Main Street 1, 12345 and
   * Springfield give Main Street 1 • 12345 Springfield. A missing city drops the postal code as
   * well, and with neither part the result is empty.
   */
  private String formatDetail(Address address){
    List<String> addressParts = new ArrayList<>(2);
    if(!UiUtils.isNullOrEmpty(address.getStreet())){
      addressParts.add(address.getStreet());
    }
    if(!UiUtils.isNullOrEmpty(address.getCity())){
      String cityLabel = (
          (UiUtils.isNullOrEmpty(address.getPostalCode()) ? "" : address.getPostalCode() + " ") +
          address.getCity());
      addressParts.add(cityLabel);
    }
    return TextUtils.join(" \u2022 ", addressParts);
  }

  /**
   * True if at least one location has a non-empty telephone; no locations gives false.
   */
  private boolean hasAnyTelephone() {
    boolean hasTelephone = false;
    for (Address d : offer.getDetail().getLocations() ){
      if (!UiUtils.isNullOrEmpty(d.getTelephone())){
        hasTelephone = true;
      }
    }
    return hasTelephone;
  }

  public int getSectionVisibility() {
    return sectionVisibility;
  }

  public String getCompanyName() {
    return companyName;
  }

  public int getCombinedVisibility() {
    // GONE only when text, phone and website are all hidden.
    return textVisibility != View.VISIBLE && phoneVisibility != View.VISIBLE && websiteVisibility != View.VISIBLE ? View.GONE : View.VISIBLE;
  }

  public Spannable getHtmlText() {
    return htmlText;
  }

  public String getImageUrl() {
    return imageUrl;
  }

   public String getDetailText() {
    return detailText;
  }

  public int getTextVisibility() {
    return textVisibility;
  }

  public List<Address> getDetailItems() {
    return detailItems;
  }

  public String getLogoUrl() {
    return logoUrl;
  }

  public OfferListItem getOffer() {
    return offer;
  }

  public int getActionVisibility() {
    // Visible only when phone and website are both visible.
    return phoneVisibility == View.VISIBLE && websiteVisibility == View.VISIBLE ? View.VISIBLE : View.GONE;
  }

  public int getPhoneVisibility() {
    return phoneVisibility;
  }

  public int getAlternateVisibility() {return alternateVisibility;}

  /**
   * Visible when the text row is not GONE and at least one of phone and website is not GONE. With
   * text and only the phone shown it is VISIBLE; with text hidden it is GONE whatever the other
   * two are.
   */
  public int getLinkVisibility() {
    return (textVisibility != View.GONE) && (phoneVisibility != View.GONE ||
            websiteVisibility != View.GONE) ? View.VISIBLE : View.GONE;
  }

  public int getWebsiteVisibility() {
    return websiteVisibility;
  }

  public boolean isFavorite() {
    return favorite;
  }

  public boolean isOnlineWebview() {
    return onlineWebview;
  }

  /**
   * The next updateVisibility call overwrites this value, for example from setOnlineWebview.
   */
  public void setSectionVisibility(int sectionVisibility) {
    this.sectionVisibility = sectionVisibility;
  }

  public void setOnlineWebview(boolean onlineWebview) {
    this.onlineWebview = onlineWebview;
    updateVisibility();
  }

  /**
   * Section and alternate are always opposite; both read the favorite flag from the wrapped offer,
   * not the favorite field, together with onlineWebview.
   */
  public void updateVisibility() {
    this.sectionVisibility = (offer.isFavorite() && onlineWebview) ? View.VISIBLE : View.GONE;
    this.alternateVisibility = (offer.isFavorite() && onlineWebview) ? View.GONE : View.VISIBLE;
  }

  /**
   * Matches another view model whose offer is equal, lets an Offer decide equality against the
   * wrapped OfferListItem, and otherwise falls back to identity through Object.equals.
   */
  @Override public boolean equals(Object o) {
    if (o instanceof OfferViewModel) {
      OfferViewModel that = (OfferViewModel) o;
      return that.offer.equals(this.offer);
    } else if (o instanceof Offer) {
      return o.equals(this.offer);
    }
    return super.equals(o);
  }

  /**
   * Hashes the wrapped offer, which agrees with the view-model branch of equals.
   */
  @Override public int hashCode() {
    return this.offer.hashCode();
  }
}
