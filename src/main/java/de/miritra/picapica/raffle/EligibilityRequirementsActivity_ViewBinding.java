/*
 * Fills the activity's toolbar field from the given view, throwing if the view with that id is
 * missing or not a Toolbar, and clears it again on unbind.
 */
package de.miritra.picapica.raffle;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import de.miritra.picapica.R;

public class EligibilityRequirementsActivity_ViewBinding implements Unbinder {

    private EligibilityRequirementsActivity target;

    public EligibilityRequirementsActivity_ViewBinding(EligibilityRequirementsActivity target, View view) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        EligibilityRequirementsActivity target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.toolbar = null;
    }
}
