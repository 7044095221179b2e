/*
 * Hosts the privacy screen in the shared template layout. On first creation it puts a
 * PrivacyFragment into the container, points the toolbar's up arrow at back navigation, and sets
 * the title. The presenter field is assigned from outside through PrivacyActivityInjector.
 */
package de.miritra.picapica.staticcontent.privacy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import app.consent.nav.MainNavigator;
import app.consent.nav.BaseActivity;

import de.miritra.picapica.R;

public class PrivacyActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	private void onNavigationClick(View v) {
		onBackPressed();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_template;
	}

	MainNavigator presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adding only when there is no saved state relies on the fragment manager restoring the
		// existing fragment after recreation. replace also removes anything already in the
		// container.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.enter_fragment_container, new PrivacyFragment())
					.commit();
		}

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
		}

		setTitle(R.string.enter_navigation_privacy);
	}
}
