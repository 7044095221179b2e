/*
 * Static setter that lets code outside the activity fill its package-private presenter field.
 */
package de.miritra.picapica.staticcontent.privacy;

import app.consent.nav.MainNavigator;

public abstract class PrivacyActivityInjector {
	public static void setPresenter(PrivacyActivity activity, MainNavigator presenter) {
		activity.presenter = presenter;
	}
}
