/*
 * Hosts the offer detail screen. onCreate reads the id, the virtual flag and the back value from
 * the launching intent, and adds the detail fragment to the container only when none is there yet.
 * It also makes the toolbar's up arrow act as back and registers two navigation guards in order.
 * createArguments builds a bundle under the same three keys.
 */
package de.miritra.picapica.offer.detail;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.consent.nav.BaseActivity;
import common.NavigationGuard;

import de.miritra.picapica.R;

public class OfferDetailActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  private void onNavigationClick(View view) {
    onBackPressed();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_offer_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing extras fall back to 0, false and 0.
    long companyId = getIntent().getLongExtra("id", 0);
    boolean isVirtual = getIntent().getBooleanExtra("virtual", false);
    int rsuId = getIntent().getIntExtra("back", 0);

    // After recreation the fragment manager has already restored the fragment, so adding it again
    // would stack a second copy.
    if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, OfferDetailFragment.newInstance(companyId, isVirtual, rsuId))
          .commit();
    }

    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    addPrimaryGuard(new NavigationGuard());
    addSecondaryGuard(new NavigationGuard());
  }

  private final java.util.List<NavigationGuard> guards = new java.util.ArrayList<>();

  /** The primary guard goes first. */
  private void addPrimaryGuard(NavigationGuard guard) {
    guards.add(0, guard);
  }

  private void addSecondaryGuard(NavigationGuard guard) {
    guards.add(guard);
  }

  public static Bundle createArguments(long id, boolean isVirtual, Integer back) {
    Bundle bundle = new Bundle();
    bundle.putLong("id", id);
    bundle.putBoolean("virtual", isVirtual);

    // A null back value is left out, which onCreate then reads as 0.
    if (back != null) {
      bundle.putInt("back", back);
    }

    return bundle;
  }
}
