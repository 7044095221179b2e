/*
 * Search variant of the offer list: search passes the query to the presenter and arms a one-shot
 * scroll to the top for the next non-empty result list, and empty results show a search-specific
 * message.
 */
package de.miritra.picapica.offer.list;

import app.offerlist.SearchOfferListPresenter;

import de.miritra.picapica.R;

import java.util.List;

public class OfferSearchFragment extends OfferListFragment<SearchOfferListPresenter> {
  /**
   * Set by search and cleared by the next showItems, whether or not it scrolled.
   */
  private boolean pendingScrollToTop = false;

  @Override
  public void showItems(List list) {
    super.showItems(list);
    // Scrolling only follows a query change; an empty result list leaves the position as it is.
    if (pendingScrollToTop && list.size() > 0) {
      recycler.scrollToPosition(0);
    }

    pendingScrollToTop = false;
  }

  @Override
  public void showEmpty() {
    adapter.showMessage(getString(R.string.text_list_no_search_results_search_favorites));
  }

  public void search(String query) {
    pendingScrollToTop = true;
    getPresenter().setQuery(query);
  }
}
