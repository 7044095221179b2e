package app.consent.nav;

import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import push.PushRegistry;

/**
 * Presenter that refreshes the push registration
 */
public class ScheduledScreen extends p6.k_2 {

	private final PushRegistry subscriptionSource;

	public ScheduledScreen(PushRegistry subscriptionSource) {
		this.subscriptionSource = subscriptionSource;
	}

	/**
	 * Subscribes to a refresh of the registration
	 */
	private Disposable subscribeOnce() {
		// Each run subscribes again, so refreshRegistration is called anew every time. The
		// Disposable is returned to the caller.
		return subscriptionSource.refreshRegistration().subscribe();
	}

	@Override
	protected void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);

		// registers the refresh under id 1000 so it can be started later
		p(1000, () -> subscribeOnce());
	}

	/**
	 * Starts the registered refresh
	 */
	public void scheduleRefresh() {
		// Must use the same id 1000 that e registers.
		v(1000);
	}
}
