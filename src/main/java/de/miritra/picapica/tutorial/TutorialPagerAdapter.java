/*
 * Supplies one TutorialItemFragment per item, each item being a layout resource id, and gives
 * every page the same next listener.
 */
package de.miritra.picapica.tutorial;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import tutorial.TutorialStep;

import java.util.List;

public class TutorialPagerAdapter extends FragmentPagerAdapter
{
	private final List items;
	private final TutorialStep type;
	private final TutorialItemFragment.OnNextListener listener;

	public TutorialPagerAdapter(FragmentManager fragmentManager, List items, TutorialStep type, TutorialItemFragment.OnNextListener listener)
	{
		super(fragmentManager);
		this.items = items;
		this.type = type;
		this.listener = listener;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Fragment getItem(int i)
	{
		// Only the last page gets the step's done button text
		int res;
		// With three items, only index 2 gets type.titleRes; indexes 0 and 1 get 0, which
		// newInstance treats as no done text.
		if (i == items.size() - 1)
			res = type.titleRes;
		else
			res = 0;

		return TutorialItemFragment.newInstance((int) items.get(i), res, listener);
	}
}
