/*
 * Fills CheckRalneVioFragment's checkView and greenDescription fields and connects ralneVioButton
 * and checkContinueButton to its click methods through debounced listeners. unbind clears the
 * fields and detaches both listeners, and may run only once.
 */
package de.miritra.picapica.ralnevio;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class CheckRalneVioFragment_ViewBinding implements Unbinder {
  private CheckRalneVioFragment target;

  private View ralneVioButtonView;
  private View continueButtonView;

  public CheckRalneVioFragment_ViewBinding(final CheckRalneVioFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.checkView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", ConstraintLayout.class);
    target.greenDescription = Utils.findRequiredViewAsType(source, R.id.greenDescription, "field 'greenDescription'", TextView.class);
    // The buttons have no fragment fields; their views are kept only so unbind can detach the
    // listeners.
    view = Utils.findRequiredView(source, R.id.ralneVioButton, "method 'OnRalneVioClicked'");
    ralneVioButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.OnRalneVioClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkContinueButton, "method 'OnContinueClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.OnContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CheckRalneVioFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbinding.
    target.checkView = null;
    target.greenDescription = null;

    // Listeners are removed so a late click cannot reach a fragment whose fields are null.
    ralneVioButtonView.setOnClickListener(null);
    ralneVioButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
