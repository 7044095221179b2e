/*
 * Binds the pager and tab layout of a TutorialFragment from its inflated view, failing if either
 * required view is missing or of the wrong type, and clears both fields again on unbind.
 */
package de.miritra.picapica.tutorial;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import de.miritra.picapica.R;

public class TutorialFragment_ViewBinding implements Unbinder
{
	private TutorialFragment target;

	public TutorialFragment_ViewBinding(TutorialFragment target, View source)
	{
		this.target = target;

		target.tutorialPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'tutorialPager'", ViewPager.class);
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
	}

	@Override
	public void unbind()
	{
		TutorialFragment target = this.target;
		// A second unbind throws, since the first one already nulled the target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tutorialPager = null;
		target.tabLayout = null;
	}
}
