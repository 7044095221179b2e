/*
 * Connects StartFragment's button, text and logo fields to the inflated layout and wires both
 * buttons to the fragment's click handlers through DebouncingOnClickListener. Each button view is
 * kept in a field so that unbind can detach its listener before the fields are nulled.
 */
package de.miritra.picapica.start;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class StartFragment_ViewBinding implements Unbinder {
  private StartFragment target;

  private View positiveClickView;

  private View negativeClickView;

  @Override
  public void unbind() {
    StartFragment target = this.target;
    // Nulling target marks the binding cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positive = null;
    target.negative = null;
    target.content = null;
    target.logo = null;

    // Detaching the listeners releases the anonymous classes that hold the fragment.
    positiveClickView.setOnClickListener(null);
    positiveClickView = null;
    negativeClickView.setOnClickListener(null);
    negativeClickView = null;
  }

  public StartFragment_ViewBinding(final StartFragment target, View source) {
    this.target = target;

    View view;
    // Each button view is found once, then cast to Button for the field and reused as the click
    // target, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    // Content and logo are bound only as fields; neither gets a click listener.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
  }
}
