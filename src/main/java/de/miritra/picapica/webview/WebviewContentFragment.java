/*
 * Displays one web content entry in a WebView. newInstance stores the content id in the arguments,
 * and onActivityCreated hands it to the presenter on first creation only. bindTile, the TileBinder
 * callback, sets the activity title and loads the url. onViewCreated configures the WebView
 * settings and client before any load.
 */
package de.miritra.picapica.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import de.miritra.picapica.R;

import webviewcontent.WebviewContentFragment2;
import webviewcontent.TileBinder;

import base.BaseFragment;

public class WebviewContentFragment extends BaseFragment<WebviewContentFragment2>
    implements TileBinder {

  public static WebviewContentFragment newInstance(long contentId) {
    Bundle arguments = new Bundle();
    arguments.putLong("webviewContentId", contentId);
    WebviewContentFragment fragment = new WebviewContentFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @BindView(R.id.webview)
  WebView webView;

  @Override
  public void bindTile(String url, String title) {
    // getActivity is null while detached; then only the title is skipped and the URL still loads.
    if (getActivity() != null) {
      getActivity().setTitle(title);
    }
    webView.loadUrl(url);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Skipped when restoring state, so the id reaches the presenter once, not again after
    // recreation.
    if (savedInstanceState == null) {
      getPresenter().setContentId(getArguments().getLong("webviewContentId"));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_webview_content, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    WebSettings webSettings = webView.getSettings();
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowContentAccess(true);
    webSettings.setAllowFileAccess(true);
    // Setting any WebViewClient keeps page navigation inside this WebView instead of handing links
    // to another app.
    webView.setWebViewClient(new WebViewClient());
  }
}
