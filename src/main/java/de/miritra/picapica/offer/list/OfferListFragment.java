/*
 * Base screen for offer lists: sets up the RecyclerView with an OfferListAdapter and acts as its
 * row-click and row-action listener. User actions go to the presenter by offer id, and the
 * presenter drives the list through the OfferListView callbacks such as showLoading, showItems and
 * showEmpty. For sharing, showDetailView fills a hidden share card with the offer, and its
 * callback captures the card to a file for the presenter before hiding it again. getSavingsByOffer
 * maps the views of an offer's visible row to transition names.
 */
package de.miritra.picapica.offer.list;

import app.offer.OfferListItem;
import app.offer.OfferViewModel;
import app.offer.ViewUtils;

import app.offerlist.AbstractOfferListPresenter;
import app.offerlist.OfferListView;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.detail.OfferViewHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import base.BaseFragment;

public abstract class OfferListFragment<PresenterType extends AbstractOfferListPresenter> extends BaseFragment<PresenterType> implements OfferListView, OfferListAdapter.OnOfferClickListener, ListItemOfferViewHolder.OfferActionListener {
  @BindView(R.id.cardShare)
  View          cardShare;
  protected OfferListAdapter   adapter;
  @BindView(R.id.recycler)
  RecyclerView  recycler;
  private ProgressDialog progressDialog;

  /**
   * The card is captured before it is set to GONE, so the capture is taken while it is still
   * shown.
   */
  private void hideCardShare() {
    getPresenter().saveToFile(ViewUtils.captureToFile(cardShare));
    cardShare.setVisibility(View.GONE);
  }
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getPresenter();
  }

  /**
   * Hides the soft keyboard, passing a null token when nothing has focus, then asks the presenter
   * to load the offer.
   */
  @Override
  public void onOfferClicked(OfferListItem offer) {
    ((InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(requireActivity().getCurrentFocus() == null ? null : requireActivity().getCurrentFocus().getWindowToken(), 0);

    getPresenter().requestLoad(offer.getId());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_offer_list, container, false);
  }

  @Override
  public Map getSavingsByOffer(long offerId) {
    View childAt;
    // Maps the views of the offer's row to transition name strings. The map is empty when the
    // offer is not among the adapter's items or its row is not laid out.
    int findPosition = adapter.findPosition(offerId);
    if (findPosition < 0) {
      return Collections.emptyMap();
    }
    // The layout manager only returns rows currently laid out; an offer scrolled off screen yields
    // null.
    childAt = recycler.getLayoutManager().findViewByPosition(findPosition);
    if (childAt == null) {
      return Collections.emptyMap();
    }
    Map hashMap = new HashMap();
    hashMap.put(childAt.findViewById(R.id.cardImage), "logoShadow");
    hashMap.put(childAt.findViewById(R.id.image), "offerImage");
    hashMap.put(childAt.findViewById(R.id.companyLogo), "companyLogo");
    hashMap.put(childAt.findViewById(R.id.companyName), "companyName");
    hashMap.put(childAt.findViewById(R.id.description), "offerDescription");
    hashMap.put(childAt.findViewById(R.id.card), "card");
    hashMap.put(childAt.findViewById(R.id.cardImage), "logoShadow");
    return hashMap;
  }

  @Override
  public void onShareOffer(OfferListItem offer) {
    getPresenter().loadDetail(offer.getId());
  }

  @Override
  public void onMoreOffer(OfferListItem offer) {
    getPresenter().requestLoad(offer.getId());
  }

  @Override
  public void showLoading() {
    adapter.showLoading();
  }

  @Override
  public void showItems(List list) {
    adapter.setItems(list);
  }

  @Override
  public void showError() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  @Override
  public void showEmpty() {
    adapter.showMessage(getString(R.string.text_list_no_search_results));
  }

  @Override
  public void showDetailView(OfferListItem offerListItem) {
    Log.d("Share", "On Share clicked");
      // The share card is bound as a view model with the online webview flag off and its section
      // hidden, then made visible.
      OfferViewModel offerViewModel = new OfferViewModel(offerListItem, getContext());
      offerViewModel.setOnlineWebview(false);
      offerViewModel.setSectionVisibility(View.GONE);
      cardShare.setVisibility(View.VISIBLE);
      new OfferViewHolder(cardShare, () -> hideCardShare()).bind(offerViewModel);
  }
  @Override
  public void hideLoading() {
    // Shows a progress dialog with the share title and message; showError dismisses it.
    progressDialog = ProgressDialog.show(getContext(), getString(R.string.dialog_share_title),
       getString(R.string.dialog_share_message)
    );

  }

  @Override
  public int getOfferCount() {
    return 0;
  }

  @Override
  public void onViewCreated(View layout, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(layout, savedInstanceState);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    recycler.setLayoutManager(layoutManager);

    // The fragment serves as both the row click listener and the row action listener.
    adapter = new OfferListAdapter(this, this);
    recycler.setAdapter(adapter);
  }

  @Override
  public void onFavoriteOffer(OfferListItem offer) {
    // Favoriting asks the presenter to reload with the offer's id.
    getPresenter().reload(offer.getId());
  }
}
