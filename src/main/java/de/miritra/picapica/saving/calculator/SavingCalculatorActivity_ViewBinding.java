/*
 * Butter Knife binding for the activity. The constructor looks up the required toolbar view and
 * assigns it to the activity field, and unbind clears both that field and the target. A second
 * unbind throws IllegalStateException.
 */
package de.miritra.picapica.saving.calculator;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import de.miritra.picapica.R;

import butterknife.internal.Utils;

public class SavingCalculatorActivity_ViewBinding implements Unbinder {
    private SavingCalculatorActivity target;

    public SavingCalculatorActivity_ViewBinding(SavingCalculatorActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SavingCalculatorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
