/*
 * Connects a SavingCalculatorFragment to the views of its inflated layout. The constructor finds
 * eight display views and stores them in the fragment's fields. It then finds fifteen keypad
 * buttons (digits 0 to 9, delete, erase, dot, confirm and cancel) and sends every click through a
 * DebouncedClickListener to the fragment's single onButtonClick, passing the clicked view so the
 * handler can tell the keys apart. unbind undoes all of this exactly once: it clears the
 * fragment's fields, detaches each button listener and drops the button references.
 */
package de.miritra.picapica.saving.calculator;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class SavingCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which marks the bindings as
   * cleared and makes a second unbind call fail.
   */
  private SavingCalculatorFragment target;

  /**
   * The keypad buttons are held only here, not in the fragment, so that unbind can remove their
   * click listeners later.
   */
  private View keypadButton1;

  private View keypadButton2;

  private View keypadButton3;

  private View keypadButton4;

  private View keypadButton5;

  private View keypadButton6;

  private View keypadButton7;

  private View keypadButton8;

  private View keypadButton9;

  private View keypadButton10;

  private View keypadButton11;

  private View keypadButton12;

  private View keypadButton13;

  private View keypadButton14;

  private View keypadButton15;

  /**
   * Every id looked up here must exist under source; the quoted description is what a failed
   * required lookup reports, so a layout change that drops an id fails here rather than later as a
   * null field.
   */
  public SavingCalculatorFragment_ViewBinding(final SavingCalculatorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the found view, so the views under desc, input,
    // outputLabel and output must be TextViews.
    target.description = Utils.findRequiredViewAsType(source, R.id.desc, "field 'description'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", TextView.class);
    // line, bon, card and calculator are only looked up as plain Views, so no type is checked for
    // them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.outputLabel = Utils.findRequiredViewAsType(source, R.id.outputLabel, "field 'outputLabel'", TextView.class);
    target.output = Utils.findRequiredViewAsType(source, R.id.output, "field 'output'", TextView.class);
    target.bon = Utils.findRequiredView(source, R.id.bon, "field 'bon'");
    target.card = Utils.findRequiredView(source, R.id.card, "field 'card'");
    target.calculator = Utils.findRequiredView(source, R.id.calculator, "field 'calculator'");
    // All fifteen keypad listeners call the same onButtonClick, so the fragment must use the
    // view's id to decide which key was pressed.
    keypadButton1 = Utils.findRequiredView(source, R.id.calculator_b_1, "method 'onButtonClick'");
    // onDebouncedClick is the callback that DebouncedClickListener invokes; any filtering of
    // repeated taps happens in that class, not here.
    keypadButton1.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton2 = Utils.findRequiredView(source, R.id.calculator_b_2, "method 'onButtonClick'");
    keypadButton2.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton3 = Utils.findRequiredView(source, R.id.calculator_b_3, "method 'onButtonClick'");
    keypadButton3.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton4 = Utils.findRequiredView(source, R.id.calculator_b_4, "method 'onButtonClick'");
    keypadButton4.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton5 = Utils.findRequiredView(source, R.id.calculator_b_5, "method 'onButtonClick'");
    keypadButton5.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton6 = Utils.findRequiredView(source, R.id.calculator_b_6, "method 'onButtonClick'");
    keypadButton6.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton7 = Utils.findRequiredView(source, R.id.calculator_b_7, "method 'onButtonClick'");
    keypadButton7.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton8 = Utils.findRequiredView(source, R.id.calculator_b_8, "method 'onButtonClick'");
    keypadButton8.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton9 = Utils.findRequiredView(source, R.id.calculator_b_9, "method 'onButtonClick'");
    keypadButton9.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    // The field number follows the lookup order, not the key label: keypadButton10 is delete,
    // keypadButton12 is the 0 key and keypadButton13 is the dot.
    keypadButton10 = Utils.findRequiredView(source, R.id.calculator_b_del, "method 'onButtonClick'");
    keypadButton10.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton11 = Utils.findRequiredView(source, R.id.calculator_b_erase, "method 'onButtonClick'");
    keypadButton11.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton12 = Utils.findRequiredView(source, R.id.calculator_b_0, "method 'onButtonClick'");
    keypadButton12.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton13 = Utils.findRequiredView(source, R.id.calculator_b_dot, "method 'onButtonClick'");
    keypadButton13.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    // Confirm and cancel are not handled separately; they go to onButtonClick like the digit keys.
    keypadButton14 = Utils.findRequiredView(source, R.id.calculator_b_confirm, "method 'onButtonClick'");
    keypadButton14.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
    keypadButton15 = Utils.findRequiredView(source, R.id.calculator_b_cancel, "method 'onButtonClick'");
    keypadButton15.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View view) {
        target.onButtonClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    SavingCalculatorFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is kept in a local first, so its fields can still be cleared after the binding
    // has been marked as released.
    this.target = null;

    // Clearing these fields stops the fragment from holding views from a layout that is no longer
    // in use.
    target.description = null;
    target.input = null;
    target.line = null;
    target.outputLabel = null;
    target.output = null;
    target.bon = null;
    target.card = null;
    target.calculator = null;

    // Each anonymous listener captured the fragment, so it is detached before the reference is
    // dropped; a button that outlived the binding would otherwise still call onButtonClick.
    keypadButton1.setOnClickListener(null);
    keypadButton1 = null;
    keypadButton2.setOnClickListener(null);
    keypadButton2 = null;
    keypadButton3.setOnClickListener(null);
    keypadButton3 = null;
    keypadButton4.setOnClickListener(null);
    keypadButton4 = null;
    keypadButton5.setOnClickListener(null);
    keypadButton5 = null;
    keypadButton6.setOnClickListener(null);
    keypadButton6 = null;
    keypadButton7.setOnClickListener(null);
    keypadButton7 = null;
    keypadButton8.setOnClickListener(null);
    keypadButton8 = null;
    keypadButton9.setOnClickListener(null);
    keypadButton9 = null;
    keypadButton10.setOnClickListener(null);
    keypadButton10 = null;
    keypadButton11.setOnClickListener(null);
    keypadButton11 = null;
    keypadButton12.setOnClickListener(null);
    keypadButton12 = null;
    keypadButton13.setOnClickListener(null);
    keypadButton13 = null;
    keypadButton14.setOnClickListener(null);
    keypadButton14 = null;
    keypadButton15.setOnClickListener(null);
    keypadButton15 = null;
  }
}
