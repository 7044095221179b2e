/*
 * Supplies a ViewPager with one page per category of a map from category title to offer list. Each
 * page is a RecyclerView showing that category's offers through an OfferListAdapter. A page's
 * position is its key's place in the map's iteration order, so keySet and values must iterate in
 * the same order. Pages are tracked in a SparseArray keyed by position; setOffers routes this
 * bookkeeping into a second array while notifyDataSetChanged runs, then swaps it in.
 * setPrimaryItem records the visible page, which getCurrentRecyclerView and indexOfOffer read.
 */
package de.miritra.picapica.offer.all;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import app.offer.OfferListItem;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.list.ListItemOfferViewHolder;
import de.miritra.picapica.offer.list.OfferListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OfferPagerAdapter extends PagerAdapter {

  /**
   * One page's title and views. The title is how getItemPosition finds the page again after the
   * map is replaced.
   */
  private static class PageHolder {
    final String title;
    final View pageView;
    final RecyclerView recyclerView;
    final OfferListAdapter adapter;

    PageHolder(String title, View pageView, RecyclerView recyclerView, OfferListAdapter adapter) {
      this.title = title;
      this.pageView = pageView;
      this.recyclerView = recyclerView;
      this.adapter = adapter;
    }
  }

  public interface OfferClickListener {
    void onOfferClicked(OfferListItem offer);
  }

  private final OfferClickListener clickListener;

  private final ListItemOfferViewHolder.OfferActionListener offerItemListener;

  /**
   * Keys are category titles and values are List<OfferListItem>. The field is null until
   * setOffers, in which case getCount reports zero pages.
   */
  private Map offersByCategory;
  /**
   * Non-null only during setOffers, where it collects pages under their new positions.
   */
  private SparseArray<PageHolder> newHolders;
  /**
   * Pages currently instantiated, keyed by adapter position.
   */
  private SparseArray<PageHolder> holders = new SparseArray<>();

  private int currentPage = 0;

  public OfferPagerAdapter(OfferClickListener clickListener,
                    ListItemOfferViewHolder.OfferActionListener offerItemListener) {
    this.clickListener = clickListener;
    this.offerItemListener = offerItemListener;
  }

  private String getTitleAt(int position) {
    // Copies all keys on every call, so each lookup costs time linear in the number of categories.
    List<String> titles = new ArrayList<>(offersByCategory.keySet());
    return titles.get(position);
  }

  @SuppressWarnings("unchecked")
  private List<OfferListItem> getOffersAt(int position) {
    List<List<OfferListItem>> offers = new ArrayList<>(offersByCategory.values());
    return offers.get(position);
  }

  private void notifyOfferClicked(OfferListItem offer) {
    if (clickListener != null)
      clickListener.onOfferClicked(offer);
  }

  /**
   * With no pages created yet there is nothing to remap, so only the plain notify runs. Otherwise,
   * any getItemPosition, instantiateItem and destroyItem calls made during notifyDataSetChanged go
   * to newHolders, which then replaces holders.
   */
  public void setOffers(Map offers) {
    offersByCategory = offers;
    if (holders.size() > 0) {
      newHolders = new SparseArray<>();
      notifyDataSetChanged();
      holders = newHolders;
      newHolders = null;
    } else
      notifyDataSetChanged();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (newHolders != null) {
      // During a swap the page may already be stored under its new position, so it is found by
      // identity instead of by position key.
      int index = newHolders.indexOfValue((PageHolder) object);
      if (index > -1)
        newHolders.removeAt(index);
    } else
      holders.remove(position);
    container.removeView(((PageHolder) object).pageView);
  }

  @Override
  public int getCount() {
    return offersByCategory != null ? offersByCategory.size() : 0;
  }

  // Refreshes the page's items and reports whether the page moved to another position.
  @Override
  public int getItemPosition(Object object) {
    PageHolder holder = (PageHolder) object;
    int oldPosition = 0;
    int position = 0;
    // Example: the old map {A, B} has page B at key 1. The new map {B, C} puts B at position 0, so
    // B is stored under 0 in newHolders and 0 is returned. A page whose title is gone gets
    // POSITION_NONE and is destroyed.
    for (Object obj : offersByCategory.entrySet()) {
      Map.Entry pair = (Map.Entry) obj;
      if (((String) pair.getKey()).equals(holder.title)) {
        List<OfferListItem> list = (List<OfferListItem>) offersByCategory.get(holder.title);
        holder.adapter.setItems(list);
        if (newHolders != null)
          newHolders.put(position, holder);
        if (holders.indexOfValue(holder) > -1)
          oldPosition = holders.keyAt(holders.indexOfValue(holder));
        return oldPosition == position ? POSITION_UNCHANGED : position;
      }
      position++;
    }
    return POSITION_NONE;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View layout = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_offers_page, container, false);
    RecyclerView recyclerView = layout.findViewById(R.id.offerList);
    recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
    recyclerView.setHasFixedSize(true);
    SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
    itemAnimator.setSupportsChangeAnimations(false);
    recyclerView.setItemAnimator(itemAnimator);

    // The method reference sends row clicks to the outer listener; notifyOfferClicked skips the
    // call when that listener is null.
    OfferListAdapter adapter = new OfferListAdapter(this::notifyOfferClicked, offerItemListener);
    recyclerView.setAdapter(adapter);
    adapter.setItems(getOffersAt(position));

    // The holder is stored in whichever array is current, so a page created during setOffers
    // survives the swap.
    PageHolder holder = new PageHolder(getTitleAt(position), layout, recyclerView, adapter);
    (newHolders != null ? newHolders : holders).put(position, holder);

    container.addView(layout);

    return holder;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // ViewPager matches a child view to its page object by this identity check.
    return view == ((PageHolder) object).pageView;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    currentPage = position;
  }

  /**
   * Returns null when the primary page has not been instantiated or has been destroyed.
   */
  public RecyclerView getCurrentRecyclerView() {
    PageHolder holder = holders.get(currentPage);
    return (holder != null) ? holder.recyclerView : null;
  }

  public int indexOfOfferInPage(int page, long offerId) {
    // page must also be below getCount(), since getOffersAt indexes the value list directly.
    // Returns NO_POSITION for a negative page or for an id not on the page.
    if (page >= 0) {
      List<OfferListItem> list = getOffersAt(page);
      for (int position = 0; position < list.size(); position++)
        if (list.get(position).getId() == offerId)
          return position;
    }
    return RecyclerView.NO_POSITION;
  }

  /**
   * Uses the page last passed to setPrimaryItem, which is 0 before any call.
   */
  public int indexOfOffer(long offerId) {
    return indexOfOfferInPage(currentPage, offerId);
  }
}
