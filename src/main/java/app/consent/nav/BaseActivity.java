package app.consent.nav;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.android.AndroidInjection;
import de.miritra.picapica.R;

/**
 * Shared functionality for all upcoming activities
 */
public abstract class BaseActivity extends n6.a_2 {

	private Dialog playServicesDialog = null;
	private androidx.appcompat.app.c_2 activeDialog = null;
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

	public void showDialog(androidx.appcompat.app.c_2 dialog) {
		// The passed dialog is tracked and shown when nothing is tracked yet or when it is not
		// already showing.
		if (activeDialog == null || !dialog.isShowing()) {
			activeDialog = dialog;
			activeDialog.show();
		}
	}

	@Override
	public void onBackPressed() {

		// The fragmentContainer fragment gets the back press before the nav_host_fragment one. A
		// true from either skips the default handling.
		Fragment f = (Fragment) J().g0(R.id.nav_host_fragment);
		Fragment j = (Fragment) J().g0(R.id.fragmentContainer);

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

		// Obtain the FirebaseAnalytics instance.
		analytics = FirebaseAnalytics.getInstance(this);
	}

	@Override
	protected void onDestroy() {
		// Showing dialogs are closed before the activity goes away, so their windows do not leak.
		if (activeDialog != null && activeDialog.isShowing()) {
			activeDialog.dismiss();
		}
		if (playServicesDialog != null && playServicesDialog.isShowing()) {
			playServicesDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The refresh runs only when play services are available. y0 must return a
		// ScheduledScreen, or the cast throws ClassCastException.
		if (checkPlayServices(this)) {
			// schedule an extra push token refresh
			((ScheduledScreen) y0()).scheduleRefresh();
		}
	}

	protected abstract int getLayoutId();

	@Override
	public void setTitle(int titleId) {
		// Both setTitle overloads pass titles through applyIconLarge at textIconSize, so string
		// ids and text render alike.
		Resources resources = getResources();
		int iconSize = resources.getDimensionPixelSize(R.dimen.textIconSize);
		SpannableString span = UiUtils.applyIconLarge(this, new SpannableString(getString(titleId)), iconSize);
		super.setTitle(span);
	}

	@Override
	public void setTitle(CharSequence title) {
		Resources resources = getResources();
		int iconSize = resources.getDimensionPixelSize(R.dimen.textIconSize);
		SpannableString span = UiUtils.applyIconLarge(this, new SpannableString(title), iconSize);
		super.setTitle(span);
	}
}
