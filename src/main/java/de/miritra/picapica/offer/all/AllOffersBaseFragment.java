/*
 * Base screen for the all-offers views. It switches among a loading, an empty and a content state
 * by showing and hiding the content view, an optional secondary view, the tab strip, the filter
 * bar, a progress view, a half-transparent overlay and a no-content view. Subclasses supply the
 * two views and fill them in initContent. The presenter drives the screen through
 * showLoadingState, showEmptyState and showOffers. The loading and empty flags record what is on
 * screen, so those three methods call showLoading or showNoContent only when the state actually
 * changes. The toggle and filter menu items are forwarded to the presenter.
 */
package de.miritra.picapica.offer.all;

import presentation.AllOffersPresenter;
import presentation.AllOffersView;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.all.smarttab.SmartTabLayout;

import base.BaseFragment;

import app.category.CategoryItem;
import app.offer.OfferListItem;

import java.util.List;
import java.util.Map;

public abstract class AllOffersBaseFragment extends BaseFragment<AllOffersPresenter>
    implements AllOffersView
{
    /**
     * Mirror the last values passed to showLoading and showNoContent. They are the only guards
     * against redrawing a state that is already shown.
     */
    private boolean loading = false;
    private boolean empty = false;

    @BindView(R.id.no_content)
    View noContent;

    @BindView(R.id.progress)
    View progress;

    @BindView(R.id.progressOverlay)
    View progressOverlay;

    @BindView(R.id.smartTabLayout)
    SmartTabLayout smartTabLayout;

    @BindView(R.id.filterbar)
    RelativeLayout filterbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
    }


    protected abstract View getContentView();

    /**
     * May return null; every use below checks for that.
     */
    protected abstract View getSecondaryView();

    protected abstract void initContent();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base class's onViewCreated, so subclasses can rely on whatever that step
        // sets up.
        initContent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Both menus are inflated into the same menu, giving the toggle and filter actions
        // together.
        inflater.inflate(R.menu.toggle_menu, menu);
        inflater.inflate(R.menu.filter_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_toggle:
                getPresenter().onToggleClicked();
                // Returning true marks the item as handled, so the superclass never sees it.
                return true;

            case R.id.action_filter:
                getPresenter().onFilterClicked();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loading hides the content, removes the tabs and filter bar, and shows the progress view over
     * a 0.5-alpha overlay; the secondary view is left unchanged. Ending loading restores the
     * content, tabs, filter bar and any secondary view, but does not touch the no-content view.
     */
    public void showLoading(boolean b)
    {
        loading = b;
        if (b)
        {
            getContentView().setVisibility(View.INVISIBLE);
            smartTabLayout.setVisibility(View.GONE);
            filterbar.setVisibility(View.GONE);
            noContent.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.VISIBLE);
            progressOverlay.setVisibility(View.VISIBLE);
            progressOverlay.setAlpha(0.5f);
        }
        else
        {
            progressOverlay.setVisibility(View.INVISIBLE);
            progress.setVisibility(View.INVISIBLE);
            getContentView().setVisibility(View.VISIBLE);
            smartTabLayout.setVisibility(View.VISIBLE);
            filterbar.setVisibility(View.VISIBLE);

            if (getSecondaryView() != null)
            {
                getSecondaryView().setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Unlike loading, the empty state leaves the filter bar visible. The overlay is shown at 0.5
     * alpha without the progress view, and the secondary view is hidden only when it exists.
     */
    public void showNoContent(boolean b)
    {
        empty = b;
        if (b)
        {
            getContentView().setVisibility(View.INVISIBLE);
            smartTabLayout.setVisibility(View.GONE);

            if (getSecondaryView() != null)
            {
                getSecondaryView().setVisibility(View.INVISIBLE);
            }

            progress.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.VISIBLE);
            progressOverlay.setAlpha(0.5f);
            noContent.setVisibility(View.VISIBLE);
        }
        else
        {
            getContentView().setVisibility(View.VISIBLE);
            smartTabLayout.setVisibility(View.VISIBLE);
            filterbar.setVisibility(View.VISIBLE);

            if (getSecondaryView() != null)
            {
                getSecondaryView().setVisibility(View.VISIBLE);
            }

            progress.setVisibility(View.INVISIBLE);
            progressOverlay.setVisibility(View.INVISIBLE);
            noContent.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoadingState()
    {
        // The empty view is cleared first, so the loading layout is not drawn over the no-content
        // view.
        if (empty)
        {
            showNoContent(false);
        }

        if (!loading)
        {
            showLoading(true);
        }
    }

    @Override
    public void showEmptyState()
    {
        // Loading is ended first, and showNoContent(true) then hides the content that
        // showLoading(false) just revealed.
        if (loading)
        {
            showLoading(false);
        }

        if (!empty)
        {
            showNoContent(true);
        }
    }

    @Override
    public void showOffers(Map offers)
    {
        // The map's contents are not read here. The call only ends any loading or empty state so
        // the subclass's content view is visible.
        if (loading)
        {
            showLoading(false);
        }

        if (empty)
        {
            showNoContent(false);
        }
    }

    /**
     * The tabs arrived: the content comes back as with showOffers.
     */
    @Override
    public void onTabsLoaded(Map<CategoryItem, List<OfferListItem>> tabData)
    {
        showOffers(tabData);
    }
}
