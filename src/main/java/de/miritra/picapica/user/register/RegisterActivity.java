/*
 * Hosts the registration screen. It places a RegisterFragment in the container, configured from
 * the intent extras that buildExtras produces, and sets up the toolbar and the title.
 */
package de.miritra.picapica.user.register;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.miritra.picapica.R;

import app.consent.nav.BaseActivity;

public class RegisterActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_LOGGED_IN = "extra_logged_in";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The keys match what onCreate reads. For example, type 1 with loggedIn false yields a
     * family-member form.
     */
    public static Bundle buildExtras(int type, boolean loggedIn) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_TYPE, type);
        extras.putBoolean(EXTRA_LOGGED_IN, loggedIn);
        return extras;
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding again would stack a duplicate. Without
        // extras, no fragment is added at all.
        if (null != extras && null == savedInstanceState) {
            RegisterFragment fragment;
            // A logged-in user gets a fragment with no arguments. Otherwise the type is passed on,
            // with -1 as the default when it is absent.
            if (extras.getBoolean(EXTRA_LOGGED_IN, false)) {
                fragment = new RegisterFragment();
            }
            else {
                fragment = RegisterFragment.newInstance(extras.getInt(EXTRA_TYPE, -1));
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }

        // The toolbar binding may be absent. When present, its up arrow acts like the back button.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        setTitle(R.string.register_header);
    }
}
