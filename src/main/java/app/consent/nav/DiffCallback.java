/*
 * Adapts two item lists to DiffUtil.Callback: sizes come from the stored lists, and each position
 * pair is looked up and handed to one of two comparison hooks. The lists are stored as given, so
 * they must not change while the diff runs.
 */
package app.consent.nav;

import java.util.List;

/**
 * Default implementation of the diff callback to compute adapter changes in a recycler view
 */
public abstract class DiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

    private final List oldItems;
    private final List newItems;

    public DiffCallback(List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return contentsEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Item identity is left to subclasses via contentsSame; DiffUtil asks areContentsTheSame
        // only for pairs this returns true for.
        return contentsSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    protected abstract boolean contentsSame(Object oldItem, Object newItem);

    protected boolean contentsEqual(Object oldItem, Object newItem) {
        // Default content check is equals on the old item, so a null old item throws here.
        return oldItem.equals(newItem);
    }
}
