/*
 * Screen that hosts StartFragment in its container and sets up an optional toolbar whose
 * navigation icon acts like the back button. The layout comes from getLayoutId for the base class.
 */
package de.miritra.picapica.start;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.miritra.picapica.R;

import app.consent.nav.BaseActivity;

public class StartActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when the container is empty; otherwise a second copy would be stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new StartFragment()).commit();
        }

        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
            // Navigation clicks go to onBackPressed, so the toolbar's up icon behaves like system
            // back.
            this.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        setTitle(R.string.start_title);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }
}
