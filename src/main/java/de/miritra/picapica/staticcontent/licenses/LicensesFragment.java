/*
 * Shows the licences page by loading a URL, read from a string resource, into the WebView inflated
 * from fragment_licenses.
 */
package de.miritra.picapica.staticcontent.licenses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;

import de.miritra.picapica.R;

import fragment.SimpleFragment;

public class LicensesFragment extends SimpleFragment {

	@BindView(R.id.content)
	WebView content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_licenses, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Pages that do not declare a charset are decoded as UTF-8. The setting is applied before
		// loadUrl so that it affects this load.
		content.getSettings().setDefaultTextEncodingName("utf-8");
		content.loadUrl(getString(R.string.url_licenses));
	}
}
