/*
 * Hosts the online offer screen by placing an OfferOnlineFragment for the offer id from the intent
 * extras into the content container, with the toolbar's navigation button acting as back.
 * createArguments builds the extras bundle that getOfferId reads under the same "offerId" key.
 */
package de.miritra.picapica.offer.detail.online;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.miritra.picapica.R;

import app.ui.BaseActivity;

public class OfferOnlineActivity extends BaseActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;

  /**
   * Creates arguments to open the OfferOnlineActivity activity for an offer.
   *
   * @param offerId the offer id
   * @return the created arguments
   */
  static public Bundle createArguments(long offerId) {
    Bundle arguments = new Bundle();
    arguments.putLong("offerId", offerId);
    return arguments;
  }

  private long getOfferId() {
    // A missing extra yields 0, which is then passed on to the fragment as the offer id.
    return getIntent().getLongExtra("offerId", 0);
  }

  private void onNavigationClicked(View view) {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    setContentView(R.layout.activity_offeronline);

    if (toolbar != null) {
      setSupportActionBar(toolbar);
      ActionBar actionBar = getSupportActionBar();
      actionBar.setDisplayHomeAsUpEnabled(true);
      toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    // A single space keeps the bar's title visually blank instead of showing the activity label.
    setTitle(" ");

    // After recreation the fragment manager restores the earlier fragment, so adding one only when
    // the container is empty avoids a second copy.
    if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
      OfferOnlineFragment offerOnlineFragment = OfferOnlineFragment.newInstance(getOfferId());
      getSupportFragmentManager().beginTransaction().replace(R.id.content, offerOnlineFragment).commit();
    }
  }
}
