/*
 * Binds one offer row of the list: images, name, description, badges and the favorite button icon,
 * plus share, more and favorite actions. The adapter calls bind with an OfferListItem, which is
 * kept in the offer field. The click handlers, wired by the companion binding class, forward that
 * stored offer to the OfferActionListener given at construction. Image loading goes through Fresco
 * controllers that reuse each view's previous controller. The thumbnail edge length is a
 * process-wide cache computed once from the display width.
 */
package de.miritra.picapica.offer.list;

import com.facebook.drawee.interfaces.DraweeController;

import de.miritra.picapica.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.imagepipeline.common.ResizeOptions;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.offer.OfferListItem;

import app.consent.nav.UiUtils;

import viewholder.BaseViewHolder;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.drawee.view.SimpleDraweeView;

public class ListItemOfferViewHolder extends BaseViewHolder {
  /**
   * Cached square edge for offer images in pixels; zero means it has not been computed yet.
   */
  private static int thumbnailSize;
  @BindView(R.id.companyLogo)
  SimpleDraweeView companyLogo;
  @BindView(R.id.companyName)
  TextView         companyName;
  @BindView(R.id.couponBadge)
  TextView         couponBadge;
  @BindView(R.id.description)
  TextView         description;
  @BindView(R.id.favorite)
  Button           favorite;
  @BindView(R.id.image)
  SimpleDraweeView image;
  @BindView(R.id.newOfferBadge)
  TextView         newOfferBadge;
  /**
   * Stays null when the one-argument constructor is used, so the click handlers then do nothing.
   */
  private  OfferActionListener actionListener;
  /**
   * Null until the first bind call; the click handlers check for that.
   */
  private OfferListItem      offer;

  public ListItemOfferViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Returns one third of the default display's width, rounded, and stores it so later rows skip
   * the WindowManager lookup; a 1080 px wide display gives 360. Because the value is static, a
   * later change of display width is not picked up.
   */
  private static int getThumbnailSize(Context context) {
    if (thumbnailSize == 0) {
      Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      Point point = new Point();
      display.getSize(point);
      thumbnailSize = (int) Math.round(point.x / 3.0);
    }
    return thumbnailSize;
  }

  public void bind(OfferListItem offer) {
    this.offer = offer;

    // The offer image is decoded at a square of the cached thumbnail size rather than at full
    // resolution.
    int imageSize = getThumbnailSize(image.getContext());
    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UiUtils.buildImageUrl(offer.getImage(), image
      .getContext())))
                                                   .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)
                                                   .setResizeOptions(new ResizeOptions(imageSize, imageSize))
                                                   .build();
    // Passing the view's current controller lets Fresco reuse it when the holder is recycled for
    // another offer.
    DraweeController imageController = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                                                 .setOldController(image.getController()).build();
    image.setController(imageController);

    // The logo request has no resize options and goes to the small-image cache.
    ImageRequest logoRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UiUtils
                                                             .buildImageUrl(offer.getDetail().getLogo(), companyLogo
                                                               .getContext())))
                                                  .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                                                  .build();
    DraweeController logoController = Fresco.newDraweeControllerBuilder().setImageRequest(logoRequest)
                                                .setOldController(companyLogo.getController()).build();
    companyLogo.setController(logoController);

    // Both images are grayed only when the offer is a favorite and an online webview; in every
    // other case the filter is cleared, so a recycled row does not keep the gray of its previous
    // offer.
    if (offer.isFavorite() && offer.isOnlineWebview()) {
      ColorFilter filter = UiUtils.getGrayscaleFilter();
      image.setColorFilter(filter);
      companyLogo.setColorFilter(filter);
    } else {
      image.clearColorFilter();
      companyLogo.clearColorFilter();
    }

    companyName.setText(offer.getDetail().getName());

    String textStringHtml = offer.getDescription();
    SpannableString textHtml;
    // From API 24 the list tags are renamed to tags Html.fromHtml does not know, so their text is
    // kept without list formatting; "</li" is matched without the closing bracket. replaceFirst
    // drops only the first CR, LF, TAB run.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      textStringHtml = textStringHtml.replaceAll("<li>", "<check>");
      textStringHtml = textStringHtml.replaceAll("</li", "</check");
      textStringHtml = textStringHtml.replaceAll("<ul>", "<parent>");
      textStringHtml = textStringHtml.replaceAll("</ul>", "</parent>");
      textStringHtml = textStringHtml.replaceFirst("\\r\\n\\t", "");
      textHtml = new SpannableString(Html.fromHtml(textStringHtml, Html.FROM_HTML_MODE_LEGACY));
    } else {
      // Older API levels use the single-argument fromHtml without the tag renaming.
      textHtml = new SpannableString(Html.fromHtml(textStringHtml));
    }
    description.setText(textHtml);

    // Favorite: add or remove indicator image
    favorite.setCompoundDrawablesWithIntrinsicBounds((offer.isCoupon() ? R.drawable.ic_done : R.drawable.ic_fave), 0, 0, 0);

    // Marked as New when set to true
    if (offer.isNewActive()) {
      // Visibility is set in both branches because recycled rows may carry the previous offer's
      // state.
      newOfferBadge.setVisibility(View.VISIBLE);
    } else {
      newOfferBadge.setVisibility(View.GONE);
    }

    // Coupon badge shown when set to true
    if (offer.isFavorite()) {
      couponBadge.setVisibility(View.VISIBLE);
    } else {
      couponBadge.setVisibility(View.GONE);
    }
  }
  /**
   * Constructor used by the adapter, which passes its action listener through to the row.
   */
  public ListItemOfferViewHolder(View view, OfferActionListener actionListener) {
    this(view);
    this.actionListener = actionListener;
  }

  @OnClick
  @Optional
  void onFavoriteClicked() {
    if (actionListener != null) {
      if (offer != null) {
        actionListener.onFavoriteOffer(offer);
      }
    }
  }

  @OnClick
  @Optional
  void onMoreClicked() {
    if (actionListener != null) {
      if (offer != null) {
        actionListener.onMoreOffer(offer);
      }
    }
  }

  @OnClick
  @Optional
  void onShareClicked() {
    if (actionListener != null) {
      if (offer != null) {
        actionListener.onShareOffer(offer);
      }
    }
  }

  /**
   * Implemented by OfferListFragment; each method receives the offer last bound to the row.
   */
  public interface OfferActionListener {
     void onShareOffer(OfferListItem offer);
     void onMoreOffer(OfferListItem offer);
     void onFavoriteOffer(OfferListItem offer);
  }
}
