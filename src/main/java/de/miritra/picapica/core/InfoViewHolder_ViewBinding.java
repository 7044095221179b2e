/*
 * Assigns InfoViewHolder's text field from the item view and clears it again on unbind. After
 * unbind, the holder no longer references the view. The binding may be cleared only once.
 */
package de.miritra.picapica.core;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import de.miritra.picapica.R;

public class InfoViewHolder_ViewBinding implements Unbinder {
    private InfoViewHolder target;

    public InfoViewHolder_ViewBinding(InfoViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or is not a TextView, so a wrong layout fails when the
        // holder is created.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        InfoViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
    }
}
