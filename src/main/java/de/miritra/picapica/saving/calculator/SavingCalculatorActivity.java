/*
 * Hosts the saving calculator screen. It reads the saving id from the launching intent and places
 * a SavingCalculatorFragment for it in the content container, with a toolbar whose up arrow acts
 * as back. createArguments builds extras under the same key that onCreate reads.
 */
package de.miritra.picapica.saving.calculator;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.miritra.picapica.R;

import app.consent.nav.BaseActivity;
import app.consent.nav.MainNavigator;

public class SavingCalculatorActivity extends BaseActivity {

    MainNavigator navigator;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_saving_calculator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it would discard that restored one.
        if (savedInstanceState == null) {
            // A missing extra yields id 0.
            final long savingId = getIntent().getLongExtra("EXTRA_SAVING_ID", 0);
            final SavingCalculatorFragment contentFragment = SavingCalculatorFragment.newInstance(savingId);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, contentFragment).commit();
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        setTitle(R.string.saving_calculator_title);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    public static Bundle createArguments(long savingId) {
        final Bundle arguments = new Bundle();
        arguments.putLong("EXTRA_SAVING_ID", savingId);
        return arguments;
    }
}
