/*
 * Looks up the fragment's four views in the inflated layout and assigns them to its fields, then
 * nulls them on unbind so the fragment holds no views after that. The content, progress and button
 * container views are required and a missing one throws; the data storage checkbox is optional.
 */
package de.miritra.picapica.raffle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import de.miritra.picapica.R;

public class EligibilityRequirementsFragment_ViewBinding implements Unbinder {

    private EligibilityRequirementsFragment target;

    public EligibilityRequirementsFragment_ViewBinding(EligibilityRequirementsFragment target, View view) {
        this.target = target;
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        // If the layout has no such checkbox the field stays null, so code using it must check.
        target.acceptDataStorage = Utils.findOptionalViewAsType(view, R.id.accept_data_storage, "field 'acceptDataStorage'", CheckBox.class);
        target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", ProgressBar.class);
        target.buttonContainer = Utils.findRequiredView(view, R.id.button_container, "field 'buttonContainer'");
    }

    @Override
    public void unbind() {
        EligibilityRequirementsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.content = null;
        target.acceptDataStorage = null;
        target.progress = null;
        target.buttonContainer = null;
    }
}
