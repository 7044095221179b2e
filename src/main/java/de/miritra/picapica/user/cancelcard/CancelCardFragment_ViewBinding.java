/*
 * Wires CancelCardFragment's annotated fields to views found under a source view. Clicks on the
 * send view go to onSendClick through a DebouncedClickListener. unbind reverses this by clearing
 * every bound field and the listener, and it may run only once per binding.
 */
package de.miritra.picapica.user.cancelcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

public class CancelCardFragment_ViewBinding implements Unbinder {
  private CancelCardFragment target;

  private View sendView;

  /**
   * Each required lookup throws, naming the field, when the view is missing or has the wrong type.
   * The layout must therefore contain all five ids.
   */
  public CancelCardFragment_ViewBinding(final CancelCardFragment target, View source) {
    this.target = target;


    target.image = Utils.findRequiredViewAsType(source, 
        R.id.image, "field 'image'", 
        ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, 
        R.id.content, "field 'content'", 
        TextView.class);
    target.canceledLabel = Utils.findRequiredViewAsType(source, 
        R.id.canceledLabel, "field 'canceledLabel'", 
        TextView.class);
    View view;
    view = Utils.findRequiredView(source, 
        R.id.send, "field 'send' and method 'onSendClick'");
    target.send = Utils.castView(view, 
        R.id.send, "field 'send'", 
        Button.class);
    // The send view is kept so that unbind can detach its click listener after the fragment's
    // field has been cleared.
    sendView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onSendClick();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, 
        R.id.progress, "field 'progress'", 
        ProgressBar.class);
  }

  @Override
  public void unbind() {
    CancelCardFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.image = null;
    target.content = null;
    target.canceledLabel = null;
    target.send = null;
    target.progress = null;

    sendView.setOnClickListener(null);
    sendView = null;

  }
}
