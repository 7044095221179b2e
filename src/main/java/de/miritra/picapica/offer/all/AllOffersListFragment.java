/*
 * Shows offers grouped by category as pages of lists in a ViewPager with a tab strip, plus sort
 * and filter bottom sheets. Every sort or filter choice stores its key and asks the presenter to
 * reload with both the current filter type and sort order. onTabsLoaded receives the
 * category-to-offers map, builds ordered tab titles and then applies the shared pending state: a
 * page and scroll position restored in onCreate, or a category taken from the arguments, and the
 * scrollToTop flag set by sort and filter changes. initContent must create the pager adapter
 * before any tab load uses it. Sharing binds a hidden card, and hiding it captures the card to a
 * file for the presenter.
 */
package de.miritra.picapica.offer.all;

import app.category.CategoryItem;

import app.offer.OfferListItem;
import app.offer.OfferViewModel;
import app.offer.ViewUtils;

import presentation.AllOffersPresenter;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import de.miritra.picapica.offer.all.smarttab.SmartTabHost;
import de.miritra.picapica.offer.detail.OfferViewHolder;
import de.miritra.picapica.offer.list.ListItemOfferViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AllOffersListFragment extends AllOffersBaseFragment implements SmartTabHost, OfferPagerAdapter.OfferClickListener, FilterBottomDialogFragment.FilterListener, SortBottomDialogFragment.SortListener, ListItemOfferViewHolder.OfferActionListener{

    @BindView(de.miritra.picapica.R.id.pager)
    ViewPager pager;

    @BindView(de.miritra.picapica.R.id.card_share)
    View cardShare;

    @BindView(de.miritra.picapica.R.id.sort_btn)
    Button sortBtn;

    @BindView(de.miritra.picapica.R.id.filter_btn)
    Button filterBtn;

    /**
     * Set by sort and filter changes and consumed by the next onTabsLoaded to jump the current
     * list to the top; cleared on a favorite toggle so a tab load that follows it keeps the user's
     * position.
     */
    private boolean scrollToTop = false;

    /**
     * Set by the tab host through setPageListener; it stays null until then, so the pager
     * callbacks check it before forwarding.
     */
    private SmartTabHost.PageChangeListener pageChangeListener;

    private OfferPagerAdapter pagerAdapter;

    /**
     * Both sheets are created once per fragment with this fragment as listener and reused on every
     * button tap, so the filter sheet keeps its selection between openings.
     */
    private FilterBottomDialogFragment filterDialog = FilterBottomDialogFragment.newInstance(this);
    private SortBottomDialogFragment sortDialog = SortBottomDialogFragment.newInstance(this);
    private ProgressDialog progressDialog;

    /**
     * Null means no filter; otherwise it holds the key of the last chosen filter, sent with
     * sortOrder on each load.
     */
    private String filterType;
    /**
     * Pending values are applied by the next onTabsLoaded. pendingPage comes from saved state or
     * from matching categoryId; pendingPosition is the first visible row saved in
     * onSaveInstanceState. A categoryId of 0 only preselects a tab whose id is 0.
     */
    private int pendingPage = 0;
    private int pendingPosition = 0;
    private long categoryId = 0;
    /**
     * One of the three keys that updateSortLabel matches; "new" is the starting order.
     */
    private String sortOrder = "new";

    public AllOffersListFragment() {
        // Required empty public constructor
    }

    public static AllOffersListFragment newInstance(Long categoryId) {
        Bundle args = new Bundle();
        // A null category is stored as 0, so getLong always has a value to read back in onCreate.
        args.putLong("category_id", categoryId != null ? categoryId : 0);

        AllOffersListFragment fragment = new AllOffersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getSecondaryView() {
        return null;
    }

    @Override
    protected View getContentView() {
        return pager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(de.miritra.picapica.R.layout.fragment_all_offers, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(de.miritra.picapica.R.string.title_all_offers);
    }

    @Override
    public int getCurrentPage() {
        // Before binding, or after the bindings are cleared, the pager is null and page 0 is
        // reported.
        return pager != null ? pager.getCurrentItem() : 0;
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public void selectPage(int page) {
        pager.setCurrentItem(page);
    }

    @Override
    public void setPageListener(SmartTabHost.PageChangeListener pageListener) {
        this.pageChangeListener = pageListener;
    }

    /**
     * Finds the list item view for the offer on the current page. On API N and above, or when the
     * row is not laid out, the map stays empty, so no elements are shared there.
     */
    @Override
    public Map getSharedElementMap(long offerId) {
        int position = pagerAdapter.indexOfOffer(offerId);

        View itemView = pagerAdapter.getCurrentRecyclerView().getLayoutManager().findViewByPosition(position);

        Map<View, String> sharedElements = new HashMap<>();
        if (itemView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Views of the offer list item, mapped to their transition names
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.image), "offerImage");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.companyLogo), "companyLogo");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.companyName), "companyName");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.description), "offerDescription");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.card), "card");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.logoShadow),"logoShadow");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.image),"offerImage");
            sharedElements.put(itemView.findViewById(de.miritra.picapica.R.id.image),"offerImage");
            // Badges join the transition only while visible, so hidden badges keep their own state
            // in the detail screen.
            View newOffer = itemView.findViewById(de.miritra.picapica.R.id.newOfferBadge);
            if (newOffer.getVisibility() == View.VISIBLE) {
                sharedElements.put(newOffer,"newOffer");
            }
            View couponBadge = itemView.findViewById(de.miritra.picapica.R.id.couponBadge);
            if (couponBadge.getVisibility() == View.VISIBLE) {
                sharedElements.put(couponBadge,"couponBadge");
            }
        }
        return sharedElements;
    }

    @Override
    public void onTabsLoaded(Map<CategoryItem, List<OfferListItem>> tabData) {
        // The sort label is refreshed on each load, so a sort choice shows on the button once its
        // results arrive.
        super.onTabsLoaded(tabData);
        updateSortLabel();

        Map<String, List<OfferListItem>> tabs = new LinkedHashMap<>();
        // Ensure order of tab pages is identical to offers map
         for (Map.Entry<CategoryItem, List<OfferListItem>> tabItem : tabData.entrySet()) {
            // Titles are the map keys: the placeholder category gets the localized all-offers
            // title, and two categories with the same name would share one tab, keeping the first
            // position and the later list.
            tabs.put(tabItem.getKey().isPlaceholder() ? getString(de.miritra.picapica.R.string.tab_all_offers) : tabItem.getKey().getName(),
                    tabItem.getValue());

            if (tabItem.getKey().getId() == categoryId) {
                // The tab just added sits at index size - 1. Example: placeholder, Food (id 7),
                // Travel (id 9) with categoryId 9 gives pendingPage 2.
                pendingPage = tabs.size() - 1;
            }
        }

        pagerAdapter.setOffers(tabs);
        smartTabLayout.setTitles(new ArrayList<>(tabs.keySet()));

        // Only a page above 0 is applied, since page 0 is where the pager starts. Clearing both
        // values means later reloads after a sort or filter stay on the page the user chose.
        if (pendingPage > 0) {
            pager.setCurrentItem(pendingPage);
            pendingPage = 0;
            categoryId = 0;
        }

        if (pendingPosition > 0) {
            // Posted so the scroll runs after the pager has laid out the new page's list; it reads
            // pendingPosition when it runs, not now.
            pager.post(this::scrollToPendingPosition);
        }

        // Zeroing the pending values here also turns an already posted scrollToPendingPosition
        // into a scroll to row 0. The flag is dropped even when no list exists yet, so it only
        // affects the first load after the change.
        if (scrollToTop) {
            if (pagerAdapter != null && pagerAdapter.getCurrentRecyclerView() != null) {
                ((LinearLayoutManager)pagerAdapter.getCurrentRecyclerView().getLayoutManager()).scrollToPositionWithOffset(0, 0);
                pendingPosition = pendingPage = 0;
            }
            scrollToTop = false;
        }
    }

    @Override
    protected void initContent() {
        setupPager();
    }

    /**
     * The pager events are forwarded to the tab host's listener so the tab strip follows swipes.
     * The fragment also acts as position provider for the tab strip.
     */
    private void setupPager() {
        pagerAdapter = new OfferPagerAdapter(this, this);
        pager.setAdapter(pagerAdapter);
        smartTabLayout.setPositionProvider(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @OnClick
    public void onFilterClicked(){
        // With no fragment manager, as when the fragment is detached, the tap is ignored.
        if (getFragmentManager() != null)
            filterDialog.show(getFragmentManager(), FilterBottomDialogFragment.DIALOG_TAG);
    }

    /**
     * Each filter callback stores its key, marks the button active (which also sets scrollToTop)
     * and reloads with the current sort order.
     */
    @Override
    public void onFilterCouponClicked() {
        filterType = "coupon";
        updateFilterLabel();
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onFilterEndingSoon() {
        filterType = "endingsoon";
        updateFilterLabel();
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onFilterOfferAmountEuroClicked() {
        filterType = "amounteuro";
        updateFilterLabel();
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onFilterOfferAmountPercentClicked() {
        filterType = "amountpercent";
        updateFilterLabel();
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onFilterOfferSpecialClicked() {
        filterType = "special";
        updateFilterLabel();
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onFilterOnlineOfferClicked() {
        filterType = "onlineoffer";
        updateFilterLabel();
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onFilterReset() {
        // Reset returns to the unfiltered list with the plain label and also scrolls the list to
        // the top.
        scrollToTop = true;
        filterType = null;
        filterBtn.setText(de.miritra.picapica.R.string.offers_filter);
        getPresenter().loadOffers(filterType, sortOrder);
    }

    public void updateFilterLabel() {
        scrollToTop = true;
        // The active label is parsed with Html.fromHtml, so markup in that string is rendered as
        // styled text.
        this.filterBtn.setText(Html.fromHtml(getString(de.miritra.picapica.R.string.offers_filter_active)));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Page and first visible row go into the bundle; onCreate reads them back into the pending
        // fields for the next tab load.
        if (pager != null) {
            outState.putInt("page", pager.getCurrentItem());
        }

        if (pagerAdapter != null && pagerAdapter.getCurrentRecyclerView() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) pagerAdapter.getCurrentRecyclerView().getLayoutManager();
            outState.putInt("position", layoutManager.findFirstVisibleItemPosition());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Restored state takes precedence, and categoryId stays 0, so the argument category cannot
        // override the page the user was on.
        if (savedInstanceState != null) {
            pendingPage = savedInstanceState.getInt("page", 0);
            pendingPosition = savedInstanceState.getInt("position", 0);
        } else {
            Bundle arguments = getArguments();
            categoryId = arguments != null ? arguments.getLong("category_id", 0) : 0;
        }
    }

    @Override
    public void onOfferClicked(OfferListItem offer) {
        // An offer opens only while the pager is enabled; otherwise the tap is dropped.
        if (pager.isEnabled()) {
            getPresenter().openOffer(offer.getId());
        }
    }

    /**
     * If no current list exists yet, pendingPosition is kept. Example: a saved position of 12 puts
     * row 12 at the top with no offset.
     */
    private void scrollToPendingPosition() {
        if (pagerAdapter != null && pagerAdapter.getCurrentRecyclerView() != null) {
            ((LinearLayoutManager)pagerAdapter.getCurrentRecyclerView().getLayoutManager()).scrollToPositionWithOffset(pendingPosition, 0);
            pendingPosition = 0;
        }
    }

    @Override
    public void onMoreOffer(OfferListItem offer) {
        if (pager.isEnabled()) {
            getPresenter().openOffer(offer.getId());
        }
    }

    @Override
    public void onFavoriteOffer(OfferListItem offer) {
        // A favorite toggle must not move the list, so any pending jump to the top is cancelled.
        scrollToTop = false;
        getPresenter().toggleFavorite(offer.getId());
    }


    @Override
    public void onShareOffer(OfferListItem offer) {
        getPresenter().shareOffer(offer.getId());

    }

    @Override
    public void showShareCard(OfferListItem offer) {
        Log.d("Share","On Share clicked");
        // The card is bound without the online web view and with its sections gone; the view
        // holder gets hideShareCard as its callback.
        OfferViewModel model = new OfferViewModel(offer,getContext());
        model.setOnlineWebview(false);
        model.setSectionVisibility(View.GONE);
        cardShare.setVisibility(View.VISIBLE);
        new OfferViewHolder(cardShare, this::hideShareCard).bind(model);
    }

    private void hideShareCard() {
        // The card is captured while still visible and only hidden afterwards.
        getPresenter().onShareCardHidden(ViewUtils.captureToFile(cardShare));
        cardShare.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        // The dialog is kept in a field so dismissProgress can close it; dismissProgress does
        // nothing if no dialog was shown.
        progressDialog = ProgressDialog.show(getContext(), getString(de.miritra.picapica.R.string.share_progress_title), getString(de.miritra.picapica.R.string.share_progress_message));
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    @OnClick
    public void onSortClicked() {
        if (getFragmentManager() != null)
            sortDialog.show(getFragmentManager(), SortBottomDialogFragment.TAG);
    }

    /**
     * Each sort callback stores its key, requests a jump to the top and reloads with the current
     * filter; the button text follows in onTabsLoaded through updateSortLabel.
     */
    @Override
    public void onSortNew() {
        sortOrder = "new";
        scrollToTop = true;
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onSortAsc() {
        sortOrder = "name_asc";
        scrollToTop = true;
        getPresenter().loadOffers(filterType, sortOrder);
    }

    @Override
    public void onSortToprated() {
        sortOrder = "top_rated";
        scrollToTop = true;
        getPresenter().loadOffers(filterType, sortOrder);
    }

    public void updateSortLabel() {
        // A key outside the three cases leaves the button text unchanged.
        switch (sortOrder) {
            case "new":
                sortBtn.setText(de.miritra.picapica.R.string.sort_new);
                break;
            case "name_asc":
                sortBtn.setText(de.miritra.picapica.R.string.sort_name_asc);
                break;
            case "top_rated":
                sortBtn.setText(de.miritra.picapica.R.string.sort_top_rated);
                break;
        }
    }
}
