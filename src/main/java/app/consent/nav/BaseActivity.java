package app.consent.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjection;
import de.miritra.picapica.R;
import navigation.Navigator;
import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared functionality for all upcoming activities. The presenter, when the screen has one, is set
 * through setPresenter by the injector (AndroidInjection in onCreate); it is created with the
 * activity's saved state and holds the activity as its view from onResume to onPause.
 */
public abstract class BaseActivity<V, P extends BasePresenter> extends AppCompatActivity {

	private static final String PRESENTER_STATE = "presenter_state";

	private P presenter;

	private Dialog playServicesDialog = null;
	private AlertDialog activeDialog = null;
	private final List<AlertDialog> earlierDialogs = new ArrayList<>();
	private FirebaseAnalytics analytics;

	/**
	 * Checks for play services and shows the resolution dialog when they are missing
	 */
	private boolean checkPlayServices(Activity activity) {
		// Any status other than SUCCESS returns false, including on unsupported devices, so
		// callers skip work that needs play services.
		int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
		if (status != ConnectionResult.SUCCESS) {
			if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
				// The dialog is built once and then reused. It is not cancelable, so it stays
				// until services become available.
				if (playServicesDialog == null) {
					playServicesDialog = GoogleApiAvailability.getInstance().getErrorDialog(activity, status, 9000);
					playServicesDialog.setCancelable(false);
				}
				if (playServicesDialog.isShowing() == false) {
					playServicesDialog.show();
				}
			} else {
				Log.i("PicaPica", "This device is not supported.");
			}

			return false;
		} else {
			// Once services are available, a showing dialog is closed and cleared, so a later
			// failure builds a fresh one for the new status.
			if (playServicesDialog != null && playServicesDialog.isShowing()) {
				playServicesDialog.dismiss();
				playServicesDialog = null;
			}
		}

		return true;
	}

	public void showDialog(AlertDialog dialog) {
		// The passed dialog is tracked and shown when nothing is tracked yet or when it is not
		// already showing.
		if (activeDialog == null || !dialog.isShowing()) {
			// A tracked dialog that is still showing stays open; onDestroy closes it too.
			if (activeDialog != null && activeDialog.isShowing()) {
				earlierDialogs.add(activeDialog);
			}
			activeDialog = dialog;
			activeDialog.show();
		}
	}

	@Override
	public void onBackPressed() {

		// The container fragment gets the back press before the content_container one. A
		// true from either skips the default handling.
		Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_container);
		Fragment j = getSupportFragmentManager().findFragmentById(R.id.container);

		if (j instanceof BackPressHandler && ((BackPressHandler) j).isBackHandled()) {
		} else if (f instanceof BackPressHandler && ((BackPressHandler) f).isBackHandled()) {
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection comes before super.onCreate so injected fields exist before restored fragments
		// attach.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		if (presenter != null) {
			presenter.create(savedInstanceState == null ? null : savedInstanceState.getBundle(PRESENTER_STATE));
		}

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
	}

	public P getPresenter() {
		return presenter;
	}

	public void setPresenter(P presenter) {
		this.presenter = presenter;
	}

	/**
	 * Shows the fragment in the content container in place of the one there.
	 */
	public void replaceFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.content_container, fragment).commit();
	}

	/**
	 * Adds the fragment without a container, tagged with its class name.
	 */
	public void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (presenter != null) {
			Bundle state = new Bundle();
			presenter.save(state);
			outState.putBundle(PRESENTER_STATE, state);
		}
	}

	@Override
	protected void onPause() {
		if (presenter != null) {
			presenter.dropView();
		}
		Navigator.detach(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.destroy();
		}
		// Showing dialogs are closed before the activity goes away, so their windows do not leak.
		if (activeDialog != null && activeDialog.isShowing()) {
			activeDialog.dismiss();
		}
		for (AlertDialog dialog : earlierDialogs) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (playServicesDialog != null && playServicesDialog.isShowing()) {
			playServicesDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Navigator.attach(this);
		if (presenter != null) {
			presenter.takeView(this);
		}

		// The refresh runs only when play services are available, and only for a presenter that
		// is a ScheduledScreen (the main screen's).
		if (checkPlayServices(this) && presenter instanceof ScheduledScreen) {
			// schedule an extra push token refresh
			((ScheduledScreen) presenter).scheduleRefresh();
		}
	}

	protected abstract int getLayoutId();

	@Override
	public void setTitle(int titleId) {
		// Both setTitle overloads pass titles through applyIconLarge at textIconSize, so string
		// ids and text render alike.
		Resources resources = getResources();
		int iconSize = resources.getDimensionPixelSize(R.dimen.textIconSize);
		Spannable span = UiUtils.applyIconLarge(this, new SpannableString(getString(titleId)), iconSize);
		super.setTitle(span);
	}

	@Override
	public void setTitle(CharSequence title) {
		Resources resources = getResources();
		int iconSize = resources.getDimensionPixelSize(R.dimen.textIconSize);
		Spannable span = UiUtils.applyIconLarge(this, new SpannableString(title), iconSize);
		super.setTitle(span);
	}
}
