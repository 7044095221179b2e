/*
 * Looks up the views of an offer detail layout from a source view, stores them in the fields of an
 * OfferViewHolder, and attaches debounced click listeners that call the holder's handlers. The
 * constructor does every lookup; each required lookup throws when the layout lacks the id or the
 * view has another type, while the redeem button is optional and gets a listener only when found.
 * The views that got listeners are kept in private fields so that unbind can detach them and clear
 * the holder's fields, and unbind may run only once per binding.
 */
package de.miritra.picapica.offer.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import de.miritra.picapica.R;

public class OfferViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null, which is also how a second unbind is
   * detected.
   */
  private OfferViewHolder target;

  /**
   * Each of these view fields holds a view that received a click listener, so unbind can remove
   * it.
   */
  private View companyLocationView;

  private View routeView;

  private View phoneView;

  private View webView;

  /**
   * Stays null when the layout has no redeem view, since no listener is attached then.
   */
  private View redeemView;

  public OfferViewHolder_ViewBinding(final OfferViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the quoted text names the field in
    // the exception thrown when the view is missing or has the wrong type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.companyLogo = Utils.findRequiredViewAsType(source, R.id.companyLogo, "field 'companyLogo'", SimpleDraweeView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", TextView.class);
    target.badges = Utils.findRequiredView(source, R.id.badges, "field 'badges'");
    target.newOfferBadge = Utils.findRequiredViewAsType(source, R.id.badge_new, "field 'newOfferBadge'", TextView.class);
    target.couponBadge = Utils.findRequiredViewAsType(source, R.id.badge_coupon, "field 'couponBadge'", TextView.class);
    // One lookup serves both as the field value and as the click target, which is why the
    // description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.companyLocation, "field 'companyLocation' and method 'onCompanyLocationClick'");
    target.companyLocation = Utils.castView(view, R.id.companyLocation, "field 'companyLocation'", Button.class);
    companyLocationView = view;
    // The debouncing listener ignores taps that arrive while an earlier tap is still being
    // handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompanyLocationClick();
      }
    });
    target.companyLocationDivider = Utils.findRequiredView(source, R.id.companyLocation_divider, "field 'companyLocationDivider'");
    // The route row calls the same onCompanyLocationClick handler as the location button, so both
    // lead to the same action.
    view = Utils.findRequiredView(source, R.id.routeLayout, "field 'routeLayout' and method 'onCompanyLocationClick'");
    target.routeLayout = Utils.castView(view, R.id.routeLayout, "field 'routeLayout'", LinearLayout.class);
    routeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCompanyLocationClick();
      }
    });
    target.routeDivider = Utils.findRequiredView(source, R.id.route_divider, "field 'routeDivider'");
    view = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onPhoneClicked'");
    target.phoneLayout = Utils.castView(view, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPhoneClicked();
      }
    });
    target.phoneDivider = Utils.findRequiredView(source, R.id.phone_divider, "field 'phoneDivider'");
    view = Utils.findRequiredView(source, R.id.webLayout, "field 'webLayout' and method 'onWebsiteClicked'");
    target.webLayout = Utils.castView(view, R.id.webLayout, "field 'webLayout'", LinearLayout.class);
    webView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWebsiteClicked();
      }
    });
    target.contact = Utils.findRequiredView(source, R.id.contact, "field 'contact'");
    target.contactDividerTop = Utils.findRequiredView(source, R.id.contact_divider_top, "field 'contactDividerTop'");
    target.contactDividerBottom = Utils.findRequiredView(source, R.id.contact_divider_bottom, "field 'contactDividerBottom'");
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // Plain findViewById is used here instead of a required lookup, so a layout without a redeem
    // view does not throw; the null check below then skips the listener.
    view = source.findViewById(R.id.redeem);
    target.redeem = Utils.castView(view, R.id.redeem, "field 'redeem'", Button.class);
    if (view != null) {
      redeemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onRedeemClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Clearing this.target before touching the holder makes any later unbind fail at the check
    // above instead of nulling fields twice.
    OfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.companyLogo = null;
    target.banner = null;
    target.companyName = null;
    target.badges = null;
    target.newOfferBadge = null;
    target.couponBadge = null;
    target.companyLocation = null;
    target.companyLocationDivider = null;
    target.routeLayout = null;
    target.routeDivider = null;
    target.phoneLayout = null;
    target.phoneDivider = null;
    target.webLayout = null;
    target.contact = null;
    target.contactDividerTop = null;
    target.contactDividerBottom = null;
    target.description = null;
    target.redeem = null;

    // The anonymous listeners capture the holder, so removing them stops the views from keeping it
    // reachable after unbind.
    companyLocationView.setOnClickListener(null);
    companyLocationView = null;
    routeView.setOnClickListener(null);
    routeView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    webView.setOnClickListener(null);
    webView = null;
    // Mirrors the constructor: the redeem listener exists only when the view was found.
    if (redeemView != null) {
      redeemView.setOnClickListener(null);
      redeemView = null;
    }
  }
}
