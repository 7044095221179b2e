/*
 * Connects a CardBackWidget to its views. The constructor looks up each required child in source,
 * stores it in the widget's fields and wires the close view to onCloseClick. unbind reverses this
 * and may be called only once.
 */
package de.miritra.picapica.offer.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import de.miritra.picapica.R;

public class CardBackWidget_ViewBinding implements Unbinder {
  private CardBackWidget target;

  private View closeView;

  @Override
  public void unbind() {
    CardBackWidget target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.name = null;
    target.contractNumber = null;
    target.title = null;
    target.timer = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }

  public CardBackWidget_ViewBinding(CardBackWidget target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.background = Utils.findRequiredViewAsType(source, R.id.fullCard, "field 'background'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.contractNumber = Utils.findRequiredViewAsType(source, R.id.contractnumber, "field 'contractNumber'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.timer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    // The debouncing listener ignores clicks that follow the first one in quick succession, so a
    // quick double tap does not fire close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });
  }
}
