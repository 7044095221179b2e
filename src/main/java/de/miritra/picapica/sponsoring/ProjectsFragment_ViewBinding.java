/*
 * Connects ProjectsFragment's annotated fields to views looked up in the inflated layout and
 * attaches click listeners that call the fragment's handlers. The constructor does both lookup and
 * wiring; unbind undoes them, nulling the fields and removing the listeners. The three clicked
 * views are kept in fields only so that unbind can detach their listeners.
 */
package de.miritra.picapica.sponsoring;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class ProjectsFragment_ViewBinding implements Unbinder {
  private ProjectsFragment target;

  private View retryClickView;

  private View copyClickView;

  private View redirectClickView;

  @Override
  public void unbind() {
    ProjectsFragment target = this.target;
    // Clearing target marks the binding as used up, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.retryView = null;
    target.progressBar = null;
    target.copyClipboard = null;

    // Removing the listeners drops the anonymous classes, which hold the fragment, from views that
    // may outlive it.
    retryClickView.setOnClickListener(null);
    retryClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    redirectClickView.setOnClickListener(null);
    redirectClickView = null;
  }

  public ProjectsFragment_ViewBinding(final ProjectsFragment target, View source) {
    this.target = target;

    View view;
    target.codeView = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeView'", TextView.class);
    // The retry view is looked up once and serves both as the retryView field, after the cast to
    // TextView, and as the target of the retry listener.
    view = Utils.findRequiredView(source, R.id.retry, "field 'retryView' and method 'onRetryClicked'");
    target.retryView = Utils.castView(view, R.id.retry, "field 'retryView'", TextView.class);
    retryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetryClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // copyClipboard is a plain View, so no cast is needed. Its listener passes the clicked view
    // on, and the fragment uses it as the Snackbar anchor.
    view = Utils.findRequiredView(source, R.id.copy_clipboard, "field 'copyClipboard' and method 'onCopyToClipboardClicked'");
    target.copyClipboard = view;
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyToClipboardClicked(v);
      }
    });
    // The redirect button is bound only for clicks; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.redirectButton, "method 'onRedirectClicked'");
    redirectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRedirectClicked();
      }
    });
  }
}
