/*
 * Binds ElectricMeterResultFragment's views and listeners. The constructor fills five of the
 * fragment's view fields and forwards each finished text change of mailInput to afterEmailChanged.
 * It also routes the submit, continue and dismiss buttons through debounced click listeners.
 * unbind undoes each step, nulling the fragment fields and removing the watcher and click
 * listeners, so the fragment keeps no view references afterwards. The constructor needs the
 * inflated view, and unbind may run only once.
 */
package de.miritra.picapica.electricmeter.result;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;

import app.click.DebouncedClickListener;
import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class ElectricMeterResultFragment_ViewBinding implements Unbinder {
  private ElectricMeterResultFragment target;

  /**
   * Kept so unbind can remove this exact watcher instance; a new watcher would not match.
   */
  private TextWatcher mailInputTextWatcher;
  private View editTextView;
  private View submitButtonView;
  private View continueButtonView;
  private View dismissButtonView;

  public ElectricMeterResultFragment_ViewBinding(final ElectricMeterResultFragment target,
      View source) {
    this.target = target;

    View view;
    target.previewGroup = Utils.findRequiredViewAsType(source, R.id.previewGroup, "field 'previewGroup'", Group.class);
    target.emailGroup = Utils.findRequiredViewAsType(source, R.id.emailGroup, "field 'emailGroup'", Group.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.imagePreview, "field 'simpleDraweeView'", SimpleDraweeView.class);
    // The email view is looked up once and serves as the fragment field and as the source of text
    // events, so the description names both.
    view = Utils.findRequiredView(source, R.id.mailInput, "field 'mailInput' and method 'afterEmailChanged'");
    target.mailInput = Utils.castView(view, R.id.mailInput, "field 'mailInput'", EditText.class);
    editTextView = view;
    // Only afterTextChanged forwards, with the complete edited text; the other two callbacks are
    // empty.
    mailInputTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterEmailChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(mailInputTextWatcher);
    // The submit button is stored twice: as a fragment field, so the fragment can enable or
    // disable it, and here, so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onSubmitClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // Continue and dismiss have no fragment field; their views are kept only to clear the
    // listeners later.
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onContinueClicked'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.dismissButton, "method 'onDismissClicked'");
    dismissButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onDismissClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ElectricMeterResultFragment target = this.target;
    // Clearing target before the rest makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields keeps it from holding views after its view is gone.
    target.previewGroup = null;
    target.emailGroup = null;
    target.simpleDraweeView = null;
    target.mailInput = null;
    target.submitButton = null;

    ((TextView) editTextView).removeTextChangedListener(mailInputTextWatcher);
    mailInputTextWatcher = null;
    editTextView = null;

    // Detaching listeners stops a late click from calling into a fragment whose fields are already
    // null.
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
  }
}
