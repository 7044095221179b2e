/*
 * Screen that hosts a WebviewContentFragment for one content id read from the launching intent.
 * onCreate sets up the toolbar with its navigation icon acting as back, blanks the title, and adds
 * the fragment only when the container is empty.
 */
package de.miritra.picapica.webview;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import de.miritra.picapica.R;

import app.ui.BaseActivity;

public class WebviewContentActivity extends BaseActivity {
    public static Bundle createArguments(long contentId) {
        Bundle arguments = new Bundle();
        // Uses the same key that getWebviewContentId reads from the intent extras.
        arguments.putLong("webviewContentId", contentId);
        return arguments;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private long getWebviewContentId() {
        // Yields 0 when the extra is missing.
        return getIntent().getLongExtra("webviewContentId", 0);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_content);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }
        // The fragment later sets the real title through bindTile.
        setTitle(" ");

        // Skipped when a fragment is already in the container, so after recreation the restored
        // fragment is kept instead of replaced.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            WebviewContentFragment fragment = WebviewContentFragment.newInstance(getWebviewContentId());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
