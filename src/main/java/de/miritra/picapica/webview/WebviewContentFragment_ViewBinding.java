/*
 * Assigns the fragment's webView field from the view with the webview ID and nulls it in unbind;
 * calling unbind twice throws IllegalStateException.
 */
package de.miritra.picapica.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class WebviewContentFragment_ViewBinding implements Unbinder {
  private WebviewContentFragment target;

  public WebviewContentFragment_ViewBinding(WebviewContentFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebviewContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
