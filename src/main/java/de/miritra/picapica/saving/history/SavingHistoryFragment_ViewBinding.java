/*
 * Fills six fields of the history fragment through required lookups. The result_hint view serves
 * both as a field and as the click target that calls onHintClick through a DebouncedClickListener.
 * unbind clears the fields and detaches that listener exactly once.
 */
package de.miritra.picapica.saving.history;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class SavingHistoryFragment_ViewBinding implements Unbinder {
  private SavingHistoryFragment target;

  /**
   * A separate reference, because unbind clears target.resultHint before it removes the listener.
   */
  private View resultHintView;

  public SavingHistoryFragment_ViewBinding(final SavingHistoryFragment target, View source) {
    this.target = target;

    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
    target.chooser = Utils.findRequiredViewAsType(source, R.id.chooser, "field 'chooser'", NumberPicker.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    // One lookup serves both the field and the click binding, so the description names both.
    View resultHint = Utils.findRequiredView(source, R.id.result_hint, "field 'resultHint' and method 'onHintClick'");
    target.resultHint = resultHint;
    resultHintView = resultHint;
    resultHint.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onHintClick();
      }
    });
    target.resultHintText = Utils.findRequiredViewAsType(source, R.id.result_hint_text, "field 'resultHintText'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SavingHistoryFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.chooser = null;
    target.result = null;
    target.resultHint = null;
    target.resultHintText = null;
    target.recycler = null;

    // The fragment's field is already null at this point, so the listener is detached through this
    // binding's own reference.
    resultHintView.setOnClickListener(null);
    resultHintView = null;
  }
}
