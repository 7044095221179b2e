/*
 * Hosts the licences screen. The activity inflates the shared template layout, adds one
 * LicensesFragment into its container, and wires the toolbar's up arrow to back navigation.
 */
package de.miritra.picapica.staticcontent.licenses;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.consent.nav.BaseActivity;

import de.miritra.picapica.R;

public class LicensesActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private void onNavigationClick(View v) {
		onBackPressed();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_template;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checking the container, not savedInstanceState, skips the add when the fragment manager
		// has already restored a fragment there. This way recreation never stacks a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.enter_fragment_container) == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.enter_fragment_container, new LicensesFragment())
					.commit();
		}

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
		}

		setTitle(R.string.licenses);
	}
}
