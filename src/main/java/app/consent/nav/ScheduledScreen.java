package app.consent.nav;

import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import push.PushRegistry;

/**
 * Presenter that refreshes the push registration
 */
public class ScheduledScreen extends presenter.BasePresenter {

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// registers the refresh under id 1000 so it can be started later
		restartable(1000, () -> subscribeOnce());
	}

	/**
	 * Starts the registered refresh
	 */
	public void scheduleRefresh() {
		// Must use the same id 1000 that onCreate registers.
		start(1000);
	}
}
