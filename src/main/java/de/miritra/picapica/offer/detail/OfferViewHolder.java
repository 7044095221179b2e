/*
 * Fills an offer card layout from an OfferViewModel and reports back through two listeners. bind
 * stores the model's offer and starts Fresco loads for the main image and the company logo. It
 * then sets the filters, texts, section visibilities and badges from the model. The click handlers
 * pass the stored offer to the ActionListener. The ReadyListener fires once, posted to the view's
 * queue, after bind has finished and both images have reported a final image, whichever of the
 * three comes last; the fragment uses this to capture its share card.
 */
package de.miritra.picapica.offer.detail;

import app.offer.OfferListItem;
import app.offer.OfferViewModel;

import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.imagepipeline.image.ImageInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.drawee.view.SimpleDraweeView;

import de.miritra.picapica.R;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.consent.nav.UiUtils;

import viewholder.BaseViewHolder;

public class OfferViewHolder extends BaseViewHolder {

    /**
     * Each callback receives the offer stored by the latest bind.
     */
    public interface ActionListener {
        void onPhoneClick(OfferListItem offer);
        void onWebsiteClick(OfferListItem offer);
        void onLocationClick(OfferListItem offer);
        void onRedeemClick(OfferListItem offer);
    }

    /**
     * Called at most once per holder, on the view's message queue, once the data and both images
     * are set.
     */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * No ReadyListener here, so this holder never reports readiness.
     */
    public OfferViewHolder(View view, final ActionListener actionListener) {
        this(view, actionListener, null);
    }

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.image)
    SimpleDraweeView   image;

    @BindView(R.id.companyLogo)
    SimpleDraweeView   companyLogo;

    @BindView(R.id.contact)
    View               contact;

    @BindView(R.id.routeLayout)
    LinearLayout       routeLayout;

    @BindView(R.id.webLayout)
    LinearLayout       webLayout;

    @BindView(R.id.phoneLayout)
    LinearLayout       phoneLayout;

    @BindView(R.id.companyName)
    TextView companyName;

    @BindView(R.id.companyLocation)
    Button companyLocation;

    @BindView(R.id.banner)
    TextView banner;

    @BindView(R.id.redeem)
    Button redeem;

    @BindView(R.id.badge_new)
    TextView newOfferBadge;

    @BindView(R.id.badge_coupon)
    TextView couponBadge;

    @BindView(R.id.badges)
    View     badges;

    @BindView(R.id.route_divider)
    View     routeDivider;

    @BindView(R.id.phone_divider)
    View     phoneDivider;

    @BindView(R.id.contact_divider_top)
    View contactDividerTop;

    @BindView(R.id.contact_divider_bottom)
    View contactDividerBottom;

    @BindView(R.id.companyLocation_divider)
    View     companyLocationDivider;

    private ActionListener    actionListener;
    private ReadyListener     readyListener;

    private OfferListItem     offer;

    /**
     * bind and the two image callbacks set these flags, and nothing resets them. notifyPending is
     * cleared after the first notice, so a later bind does not notify again.
     */
    private boolean           dataBound       = false;
    private boolean           fullImageLoaded = false;
    private boolean           logoLoaded      = false;
    private boolean           notifyPending   = true;

    public OfferViewHolder(View itemView, ActionListener actionListener, ReadyListener readyListener) {
        super(itemView);

        this.actionListener = actionListener;
        this.readyListener  = readyListener;

        ButterKnife.bind(this, itemView);
    }

    public OfferViewHolder(View itemView, ReadyListener readyListener) {
        this(itemView, null, readyListener);
    }

    /**
     * synchronized so that the check and the clearing of notifyPending happen together, and two
     * callers can't both post the notice. Example: the logo finishes, then the image, then bind
     * ends; only that last call finds all three flags true and posts.
     */
    private synchronized void notifyReadyIfComplete() {
        if (dataBound && fullImageLoaded && logoLoaded && notifyPending && readyListener != null) {
            itemView.post(readyListener::onReady);
            notifyPending = false;
        }
    }

    /**
     * The offer is stored first, so the click handlers act on this model even while images are
     * still loading. The main image uses Fresco's default disk cache and the logo the small-image
     * cache.
     */
    public void bind(OfferViewModel model)
    {
        // Sync offer
        offer = model.getOffer();

        // Create image request
        com.facebook.imagepipeline.request.ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.getImageUrl()))
                .setCacheChoice(com.facebook.imagepipeline.request.ImageRequest.CacheChoice.DEFAULT)
                .build();

        // Set image
        com.facebook.drawee.controller.AbstractDraweeControllerBuilder builder =
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request)
                        .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                super.onFinalImageSet(id, imageInfo, anim);
                                fullImageLoaded = true;
                                notifyReadyIfComplete();
                            }
                        });

        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // on each bind.
        com.facebook.drawee.controller.AbstractDraweeController controller =
                builder.setOldController(image.getController())
                       .build();

        image.setController(controller);

        // Create image request
        request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(model.getLogoUrl()))
                .setCacheChoice(com.facebook.imagepipeline.request.ImageRequest.CacheChoice.SMALL)
                .build();

        // Set image
        builder =
                com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(request)
                        .setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                                super.onFinalImageSet(id, imageInfo, anim);

                                logoLoaded = true;
                                notifyReadyIfComplete();
                            }
                        });

        controller =
                builder.setOldController(companyLogo.getController())
                        .build();

        companyLogo.setController(controller);

        // Apply or clear color filter
        if (model.isFavorite() && model.isOnlineWebview()) {
            // The grey filter applies only when the model is both a favourite and in
            // online-webview mode; the else branch clears it, so a filter from an earlier bind
            // does not stay.
            ColorFilter filter = UiUtils.getGrayscaleFilter();

            image.setColorFilter(filter);
            companyLogo.setColorFilter(filter);
        } else {
            image.clearColorFilter();
            companyLogo.clearColorFilter();
        }

        companyName.setText(model.getCompanyName());

        // With more than one detail item, the button shows the multiple_locations text. With one
        // item or none, it shows the detail text and its compound drawables are removed.
        if (model.getDetailItems().size() > 1) {
            companyLocation.setText(R.string.multiple_locations);
        } else {
            companyLocation.setText(model.getDetailText());
            companyLocation.setCompoundDrawables(null, null, null, null);
        }

        // Show sections
        companyLocation.setVisibility(model.getTextVisibility());
        companyLocationDivider.setVisibility(model.getTextVisibility());

        // The route row shares the text visibility with the location button and its divider; the
        // contact block and both its dividers share the combined visibility.
        routeLayout.setVisibility(model.getTextVisibility());
        phoneLayout.setVisibility(model.getPhoneVisibility());
        webLayout  .setVisibility(model.getWebsiteVisibility());

        contact    .setVisibility(model.getCombinedVisibility());
        contactDividerTop.setVisibility(model.getCombinedVisibility());
        contactDividerBottom.setVisibility(model.getCombinedVisibility());

        routeDivider.setVisibility(model.getLinkVisibility ());
        phoneDivider.setVisibility(model.getActionVisibility ());

        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setText(UiUtils.trimTrailingNewlines(model.getHtmlText()));

        // Set the visibility
        if (banner != null) {
            banner.setVisibility(model.getSectionVisibility());
        }

        // Banner and redeem are null-checked before use, and redeem's click handler is marked
        // @Optional.
        if (redeem != null) {
            redeem.setVisibility(model.getAlternateVisibility());
        }

        // An online offer without info text gets redeem_online. An online offer with info text, or
        // any offer without an online part, gets plain redeem.
        if (offer.hasOnlineOffer() && offer.getOnlineOfferInfoText() == null) {
            if (redeem != null) {
                redeem.setText(R.string.redeem_online);
            }
        } else {
            if (redeem != null) {
                redeem.setText(R.string.redeem);
            }
        }

        if (model.getOffer().isNewActive()) {
            newOfferBadge.setVisibility(View.VISIBLE);
        } else {
            newOfferBadge.setVisibility(View.GONE);
        }

        // The coupon badge follows offer.isFavorite().
        if (offer.isFavorite()) {
            couponBadge.setVisibility(View.VISIBLE);
        } else {
            couponBadge.setVisibility(View.GONE);
        }

        // The badge row is hidden only when neither badge shows; an offer that is new but not a
        // favourite keeps the row with just the new badge.
        if (!model.getOffer().isNewActive() && !offer.isFavorite()) {
            badges.setVisibility(View.GONE);
        } else {
            badges.setVisibility(View.VISIBLE);
        }

        // Set only after every view is filled, so readiness is never reported for a half-bound
        // card.
        dataBound = true;
        notifyReadyIfComplete();
    }

    /**
     * Each click handler does nothing without an ActionListener, as on the share card, or before
     * the first bind.
     */
    @OnClick
    void onCompanyLocationClick()
    {
        if (actionListener != null && offer != null) {
            actionListener.onLocationClick(offer);
        }
    }

    @OnClick
    void onPhoneClicked()
    {
        if (actionListener != null && offer != null) {
            actionListener.onPhoneClick(offer);
        }
    }

    @Optional
    @OnClick
    void onRedeemClick()
    {
        if (actionListener != null && offer != null) {
            actionListener.onRedeemClick(offer);
        }
    }

    @OnClick
    void onWebsiteClicked()
    {
        if (actionListener != null && offer != null) {
            actionListener.onWebsiteClick(offer);
        }
    }
}
