/*
 * Hosts the eligibility requirements fragment inside the shared base layout and wires the toolbar
 * so its up arrow acts like the back button; the title comes from the same string resource the
 * fragment uses.
 */
package de.miritra.picapica.raffle;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.miritra.picapica.R;
import app.consent.nav.BaseActivity;
import app.consent.nav.MainNavigator;

public class EligibilityRequirementsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    MainNavigator helper;

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new EligibilityRequirementsFragment()).commit();
        }

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
        }
        setTitle(R.string.raffle_eligibility_menu_title);
    }
}
