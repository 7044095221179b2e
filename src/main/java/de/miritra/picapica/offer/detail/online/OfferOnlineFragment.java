/*
 * Shows an online offer by loading its website in a JavaScript-enabled WebView, with an optional
 * info text in a card the user can hide. On first creation it asks the presenter to load the offer
 * for the id in its arguments, and the presenter answers through showOffer. Whether the offer has
 * info text enables an options-menu item that toggles the card, and the hidden state is kept
 * across recreation through the saved instance state.
 */
package de.miritra.picapica.offer.detail.online;

import offeronline.OfferOnlinePresenter;
import offeronline.OfferOnlineView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import base.BaseFragment;

import de.miritra.picapica.R;

import app.offer.OfferListItem;

public class OfferOnlineFragment extends BaseFragment<OfferOnlinePresenter> implements OfferOnlineView {

  private MenuItem menuItem;
  /**
   * Remembers whether the last offer had info text, because showOffer can run before the menu
   * exists and onCreateOptionsMenu applies it then.
   */
  private boolean infoAvailable = false;
  /**
   * Changed only by toggleInfoCard; saved in onSaveInstanceState and restored in onCreate.
   */
  private boolean infoCardHidden = false;

  @BindView(R.id.webView) WebView webView;
  @BindView(R.id.infoCard) CardView infoCard;
  @BindView(R.id.infoText) TextView infoText;

  /**
   * Creates a new fragment to display the given offer
   *
   * @param offerId the id of the offer to display
   * @return the new fragment instance
   */
  static public OfferOnlineFragment newInstance(long offerId) {
    OfferOnlineFragment offerFragment = new OfferOnlineFragment();
    Bundle arguments = new Bundle();
    arguments.putLong("offerId", offerId);
    offerFragment.setArguments(arguments);
    return offerFragment;
  }

  /**
   * Shared by the menu item and the card's disable button, so both flip the same flag and keep it
   * in step with the card's visibility.
   */
  private void toggleInfoCard() {
    infoCardHidden = !infoCardHidden;
    infoCard.setVisibility(infoCardHidden ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // The offer is requested only on first creation; after recreation only the hidden flag is
    // restored here.
    if (savedInstanceState == null) {
      OfferOnlinePresenter presenter = getPresenter();
      presenter.loadOffer(getArguments().getLong("offerId"));
    } else {
      infoCardHidden = savedInstanceState.getBoolean("infoCardHidden");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_offeronline, container, false);
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_offer, menu);

    // Kept so that showOffer can change the item's enabled state after the menu exists.
    menuItem = menu.findItem(R.id.action_info);
    menuItem.setEnabled(infoAvailable);
  }

  @Override
  public void showOffer(OfferListItem offer) {
    String info = offer.getOnlineOfferInfoText();

    // Only null counts as missing, so an empty text still enables the menu item and shows the
    // card.
    infoAvailable = info != null;

    // Null when showOffer runs before the options menu was created.
    if (menuItem != null) {
      menuItem.setEnabled(infoAvailable);
    }

    webView.loadUrl(offer.getOnlineOfferWebsite());

    // A card the user hid stays hidden even when an offer is shown again, but gets the text for
    // when the menu shows it.
    infoText.setText(info);
    // Example: with infoCardHidden false and info "Code inside", the card shows; with
    // infoCardHidden true it stays gone whatever the text.
    if (!infoCardHidden && info != null) {
      infoCard.setVisibility(View.VISIBLE);
    } else {
      infoCard.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_info) {
      toggleInfoCard();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean("infoCardHidden", infoCardHidden);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Setting a plain WebViewClient makes the WebView load followed links itself instead of
    // handing them to another app.
    WebSettings webSettings = webView.getSettings();
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient());
  }

  /**
   * The card's disable button toggles rather than hides, matching the menu item.
   */
  @OnClick(R.id.disableInfo)
  public void onDisableBuInfoOffer() {
    toggleInfoCard();
  }

}
