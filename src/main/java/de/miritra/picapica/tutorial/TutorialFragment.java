/*
 * Hosts a paged tutorial for one TutorialStep. onCreate passes the step from the arguments to the
 * presenter, and the presenter answers through showItems, which puts a TutorialPagerAdapter on the
 * pager and links the tab dots to it. Item pages call onNext to move forward, or to ask the
 * presenter to reload once the last page is reached. isBackHandled moves backward page by page,
 * and the cancelable flag only matters for back on the first page.
 */
package de.miritra.picapica.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.consent.nav.BackPressHandler;

import de.miritra.picapica.R;

import base.BaseFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import tutorial.TutorialPresenter;
import tutorial.TutorialStep;
import tutorial.TutorialView;

public class TutorialFragment extends BaseFragment<TutorialPresenter>
		implements TutorialView, TutorialItemFragment.OnNextListener, BackPressHandler
{
	@BindView(R.id.tutorial_pager)
	ViewPager tutorialPager;

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;

	private boolean cancelable;

	// Steps back through the pages first; on the first page leaving is only allowed when cancelable
	@Override
	public boolean isBackHandled()
	{
		// When the pager is not bound, back is reported as handled, so leaving is blocked.
		if (tutorialPager != null)
		{
			int currentItem = tutorialPager.getCurrentItem();
			if (currentItem > 0)
			{
				tutorialPager.setCurrentItem(currentItem - 1, true);
				return true;
			} else
				return !cancelable;
		}
		return true;
	}

	public static TutorialFragment newInstance(TutorialStep type, boolean cancelable)
	{
		TutorialFragment fragment = new TutorialFragment();

		Bundle args = new Bundle();
		args.putSerializable("args_type", type);
		args.putBoolean("args_cancelable", cancelable);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getArguments() != null)
		{
			getPresenter().setStep((TutorialStep) getArguments().getSerializable("args_type"));
			cancelable = getArguments().getBoolean("args_cancelable", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_tutorial, container, false);
	}

	@Override
	public void onNext()
	{
		int currentItem = tutorialPager.getCurrentItem();
		// Without an adapter, or on the last page, the presenter reloads instead of paging; e.g.
		// with 3 items on index 2, 2 >= 3-1 triggers the reload.
		if (tutorialPager.getAdapter() == null || currentItem >= tutorialPager.getAdapter().getCount()-1)
			getPresenter().reloadItems();
		else
			tutorialPager.setCurrentItem(currentItem + 1, true);
	}

	@Override
	public void showItems(List items, TutorialStep type)
	{
		tutorialPager.setAdapter(new TutorialPagerAdapter(getChildFragmentManager(), items, type, this));
		tabLayout.setupWithViewPager(tutorialPager, true);
	}
}
