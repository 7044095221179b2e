/*
 * Assigns the five views behind AllOffersBaseFragment's bound fields from a source view and clears
 * those fields again on unbind.
 */
package de.miritra.picapica.offer.all;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.all.smarttab.SmartTabLayout;

import butterknife.internal.Utils;

public class AllOffersBaseFragment_ViewBinding implements Unbinder
{
    private AllOffersBaseFragment target;

    public AllOffersBaseFragment_ViewBinding(AllOffersBaseFragment target, View source)
    {
        this.target = target;

        // ButterKnife's findRequired methods throw when no view has the id, and the string names
        // the field in that error. The AsType variants also cast the view to the given class.
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smartTabLayout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.filterbar = Utils.findRequiredViewAsType(source, R.id.filterbar, "field 'filterbar'", RelativeLayout.class);
        target.progressOverlay = Utils.findRequiredView(source, R.id.progressOverlay, "field 'progressOverlay'");
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    }

    @Override
    public void unbind()
    {
        AllOffersBaseFragment target = this.target;
        // A second unbind throws, because the target reference is set to null on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartTabLayout = null;
        target.filterbar = null;
        target.progressOverlay = null;
        target.progress = null;
        target.noContent = null;
    }
}
