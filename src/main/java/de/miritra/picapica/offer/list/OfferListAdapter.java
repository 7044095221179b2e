/*
 * Feeds a RecyclerView from a list of rows, each holding an offer, a message or nothing as a
 * loading placeholder. The row kind selects a layout id, which serves both as the view type and as
 * the layout inflated for it. setItems replaces the rows with offers, diffing against the old rows
 * unless they were a single message or placeholder; showMessage and showLoading replace everything
 * with one such row. Row clicks go to the OnOfferClickListener, and the share, more and favorite
 * actions go to the OfferActionListener passed to each offer holder.
 */
package de.miritra.picapica.offer.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.consent.nav.DiffCallback;
import app.consent.nav.ItemViewHolder;
import app.offer.OfferListItem;
import viewholder.BaseViewHolder;

import de.miritra.picapica.R;
import de.miritra.picapica.core.InfoViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfferListAdapter extends RecyclerView.Adapter {
  private final OnOfferClickListener                     itemClickListener;
  private final ListItemOfferViewHolder.OfferActionListener offerActionListener;
  /**
   * Starts with one placeholder row, so the list shows the loading layout before any data arrives.
   */
  private final List<Item>                               items = new ArrayList<>(Collections.singleton(Item.placeholder()));

  // A row holds an offer, a message, or neither (loading placeholder)
  private static class Item {
    final OfferListItem offer;
    final        String   message;

    private Item(OfferListItem offer, String message) {
      this.offer = offer;
      this.message = message;
    }

    static Item ofMessage(String message) {
      return new Item(null, message);
    }

    static Item placeholder() {
      return new Item(null, null);
    }

    static Item ofOffer(OfferListItem offer) {
      return new Item(offer, null);
    }

    public boolean isMessage() {
      return message != null;
    }

    public boolean isOffer() {
      return offer != null;
    }

  }

  public interface OnOfferClickListener {
    void onOfferClicked(OfferListItem offer);
  }
  /**
   * Only offer rows get this listener, so item.offer is non-null here.
   */
  private void onItemClicked(Item item, View view) {
    itemClickListener.onOfferClicked(item.offer);
  }

  /**
   * Wraps each offer in an Item and swaps the whole list in; the new list contains offer rows
   * only.
   */
  public void setItems(List<OfferListItem> offers) {
    List<Item> list = new ArrayList<>(offers.size());
    for (OfferListItem offer : offers) {
      list.add(Item.ofOffer(offer));
    }

    DiffUtil.DiffResult result = null;
    // A single non-offer row means a message or placeholder is shown; diffing it would dereference
    // its null offer in the callbacks, so a full refresh is used instead.
    boolean isEmpty = items.size() == 1 && !items.get(0).isOffer();
    if (!isEmpty) {
      // contentsEqual is answered by offer equality and contentsSame by comparing offer ids, both
      // over non-null offers.
      result = DiffUtil.calculateDiff(new DiffCallback(items, list) {
        @Override
        protected boolean contentsEqual(@Nullable Object oldItem, @Nullable Object newItem) {
          return isSameOffer((Item) oldItem, (Item) newItem);
        }

        @Override
        protected boolean contentsSame(@Nullable Object oldItem, @Nullable Object newItem) {
          return isSameId((Item) oldItem, (Item) newItem);
        }

        protected boolean isSameOffer(Item oldItem, Item newItem) {
          return oldItem.offer.equals(newItem.offer);
        }

        protected boolean isSameId(Item oldItem, Item newItem) {
          return oldItem.offer.getId() == newItem.offer.getId();
        }

      });
    }
    // The diff is computed before the items are replaced, since it reads the old list; updates are
    // dispatched after, so the adapter already reports the new rows.
    items.clear();
    items.addAll(list);
    if (result != null) {
      result.dispatchUpdatesTo(this);
    } else {
      notifyDataSetChanged();
    }
  }

  /**
   * Linear scan over the rows; returns -1 when no offer row has this id, including while a message
   * or placeholder is shown.
   */
  public int findPosition(long offerId) {
    for (int i = 0; i < items.size(); i++) {
      Item item = items.get(i);
      if (item.isOffer() && item.offer.getId() == offerId) {
        return i;
      }
    }
    return -1;
  }

  public void showMessage(String message) {
    items.clear();
    items.add(Item.ofMessage(message));
    notifyDataSetChanged();
  }

  public void showLoading() {
    items.clear();
    items.add(Item.placeholder());
    notifyDataSetChanged();
  }

  /**
   * Offer rows get bound and made clickable; message rows receive their text; placeholder rows are
   * left as inflated.
   */
  public void bindItem(BaseViewHolder holder, int position) {
    Item item = items.get(position);

    View.OnClickListener listener = view -> onItemClicked(item, view);

    if (holder instanceof ListItemOfferViewHolder) {
      ((ListItemOfferViewHolder) holder).bind(item.offer);
      holder.itemView.setOnClickListener(listener);
    } else if (holder instanceof InfoViewHolder) {
      ((InfoViewHolder) holder).setText(item.message);
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is the layout id from getItemViewType, so it can be inflated directly.
    View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    switch (viewType) {
      case R.layout.list_item_offer:
        return new ListItemOfferViewHolder(view, offerActionListener);
      case R.layout.list_item_message:
        return new InfoViewHolder(view);
    }

    // Placeholder rows, and any other layout id, get a generic holder.
    return new ItemViewHolder(view);
  }
  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    Item item = items.get(position);
    if (item.isOffer()) {
      return R.layout.list_item_offer;
    } else if (item.isMessage()) {
      return R.layout.list_item_message;
    } else {
      return R.layout.list_item_placeholder;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindItem((BaseViewHolder)holder, position);
  }

  public OfferListAdapter(OnOfferClickListener itemClickListener, ListItemOfferViewHolder.OfferActionListener actionListener) {
    super();
    this.itemClickListener = itemClickListener;
    offerActionListener = actionListener;
  }
}
