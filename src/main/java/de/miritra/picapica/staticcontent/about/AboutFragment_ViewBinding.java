/*
 * Fills AboutFragment's version and content fields from the inflated layout and attaches a
 * listener on the licenses view that calls onLicensesClick. Unbind nulls the fields, detaches the
 * listener and marks the binding as cleared.
 */
package de.miritra.picapica.staticcontent.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View licensesClickView;

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // Clearing target makes a repeated unbind throw instead of failing on the nulled click view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.content = null;

    // Removing the listener drops the anonymous class that holds the fragment.
    licensesClickView.setOnClickListener(null);
    licensesClickView = null;
  }

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The licenses view is bound only for clicks; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.licenses, "method 'onLicensesClick'");
    licensesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLicensesClick();
      }
    });
  }
}
