/*
 * Turns SavingRecords into RecyclerView rows of four kinds: header, message, loading and entry.
 * The layout resource id of a row serves as its view type. updateItems, showError and showLoading
 * each replace the whole row list. updateItems computes a diff except when the old list is a
 * single non-entry row. The fragment sets the header height, and this adapter reports taps on
 * entry rows back through Listener.
 */
package de.miritra.picapica.saving.history;

import app.saving.SavingRecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import de.miritra.picapica.R;
import de.miritra.picapica.core.InfoViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.consent.nav.DiffCallback;
import app.consent.nav.ItemViewHolder;

import savinghistory.SavingHistoryHeaderViewHolder;

import viewholder.BaseViewHolder;

public class SavingHistoryAdapter extends RecyclerView.Adapter {

  /**
   * Called with the record of the entry row that was tapped.
   */
  public interface Listener {

    void onSavingSelected(SavingRecord saving);
  }

  private final SavingHistoryAdapter.Listener listener;
  /**
   * Stays 0 until setHeaderHeight is called; it is applied to the header holder on every bind.
   */
  private int headerHeight = 0;

  /**
   * The factories fill at most one of entry, message or loading, which is how the is-methods tell
   * a row's kind; a loading row has only loading set.
   */
  private static class Row {

    static Row createHeader() {
      return new Row(null, null, false);
    }

    static Row createMessage(String message) {
      return new Row(null, message, false);
    }

    static Row createLoading() {
      return new Row(null, null, true);
    }

    static Row createEntry(SavingRecord saving) {
      return new Row(saving, null, false);
    }

    final SavingRecord entry;
    final String message;
    final boolean loading;

    private Row(SavingRecord entry, String message, boolean loading) {
      this.entry = entry;
      this.message = message;
      this.loading = loading;
    }

    // A header row carries neither an entry nor a message and is not a loading row.
    public boolean isHeader() {
      return entry == null && message == null && !loading;
    }

    public boolean isMessage() {
      return message != null;
    }

    public boolean isEntry() {
      return entry != null;
    }
  }

  /**
   * The first display is a lone loading row with no header, so setHeaderHeight has no header row
   * to refresh at first.
   */
  private final List<Row> items = new ArrayList<>(Collections.singleton(Row.createLoading()));

  /**
   * Only entry rows get this click handler, so item.entry is non-null here.
   */
  private void dispatchItemClick(Row item, View v) {
    listener.onSavingSelected(item.entry);
  }

  /**
   * The new list is always the header followed by one entry per record, in order; an empty input
   * leaves only the header.
   */
  public void updateItems(List<SavingRecord> newEntries) {
    List<Row> newItems = new ArrayList<>(newEntries.size());
    newItems.add(Row.createHeader());
    for (SavingRecord e : newEntries) {
      newItems.add(Row.createEntry(e));
    }

    // A lone loading or message row is simply replaced without diffing.
    DiffUtil.DiffResult result = null;
    // After showLoading or showError the list is [header, loading] or [header, message]. Its size
    // is 2, so the diff runs; only the initial single loading row skips it.
    if (items.size() != 1 || items.get(0).isEntry()) {
      result = DiffUtil.calculateDiff(new DiffCallback(items, newItems) {
        @Override
        protected boolean contentsSame(Object oldItem, Object newItem) {
          // updateItems creates new Row objects every time, so two entry rows are never equal
          // here; only header against header compares equal.
          return sameRow((Row) oldItem, (Row) newItem);
        }

        protected boolean sameRow(Row oldItem, Row newItem) {
          if (!oldItem.isHeader() && !newItem.isHeader()) {
            return oldItem == newItem;
          } else {
            return oldItem.isHeader() == newItem.isHeader();
          }
        }
      });
    }

    // The diff is worked out on both lists before items is replaced, and its updates are sent only
    // afterwards, so the adapter already reports the new count.
    items.clear();
    items.addAll(newItems);

    if (result != null) {
      result.dispatchUpdatesTo(this);
    } else {
      notifyDataSetChanged();
    }
  }

  /**
   * A header row stays above the message, so the measured header space is kept while the error
   * shows.
   */
  public void showError(String message) {
    items.clear();
    items.add(Row.createHeader());
    items.add(Row.createMessage(message));
    notifyDataSetChanged();
  }

  public void showLoading() {
    items.clear();
    items.add(Row.createHeader());
    items.add(Row.createLoading());
    notifyDataSetChanged();
  }

  public void bindViewHolder(BaseViewHolder holder, int position) {
    Row item = items.get(position);
    if (holder instanceof ListItemSavingViewHolder) {
      ((ListItemSavingViewHolder) holder).bind(item.entry);
      // The listener captures the row as bound; it is set again on each bind, so a reused holder
      // never reports a stale record.
      holder.itemView.setOnClickListener(v -> {
        dispatchItemClick(item, v);
      });
    } else if (holder instanceof SavingHistoryHeaderViewHolder) {
      ((SavingHistoryHeaderViewHolder) holder).setHeight(headerHeight);
    } else if (holder instanceof InfoViewHolder) {
      ((InfoViewHolder) holder).setText(item.message);
    }
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // viewType is itself a layout id from getItemViewType, so it is inflated directly.
    View view = inflater.inflate(viewType, parent, false);
    switch (viewType) {
      case R.layout.list_item_info:
        return new InfoViewHolder(view);
      case R.layout.list_item_saving:
        return new ListItemSavingViewHolder(view);
      case R.layout.list_item_saving_header:
        return new SavingHistoryHeaderViewHolder(view);
      // Loading rows, and any other type, use the generic ItemViewHolder.
      case R.layout.list_item_loading:
      default:
        return new ItemViewHolder(view);
    }
  }

  /**
   * The height is always stored. The header row is refreshed only if row 0 is a header; otherwise
   * the height is applied when a header row is bound later.
   */
  public void setHeaderHeight(int h) {
    headerHeight = h;

    Row firstRow = items.get(0);
    if (firstRow.isHeader()) {
      notifyItemChanged(0);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Entry is checked first; the final else is reached only by loading rows.
    Row item = items.get(position);
    if (item.isEntry()) {
      return R.layout.list_item_saving;
    } else if (item.isHeader()) {
      return R.layout.list_item_saving_header;
    } else if (item.isMessage()) {
      return R.layout.list_item_info;
    } else {
      return R.layout.list_item_loading;
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((BaseViewHolder) holder, position);
  }

  public SavingHistoryAdapter(Listener listener) {
    this.listener = listener;
  }
}
