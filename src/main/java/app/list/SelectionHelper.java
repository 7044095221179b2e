package app.list;

import app.adapter.ItemAdapter;
import app.view.provider.ItemViewProvider;

public class SelectionHelper {
    protected ItemAdapter adapter;
    private boolean multiSelect = false;
    private boolean keepSelection = false;
    private boolean closeOnSelect = false;
    private boolean expanded = false;
    private boolean enabled = true;
    private SelectionListener listener;

    /**
     * Returns true and leaves selection untouched when the provider can't be selected. Otherwise
     * hands its id to selectById and returns false.
     */
    public boolean handleSelect(ItemViewProvider provider) {
        if (provider.isSelectable())
            selectById(provider.getId());
        else
            return true;

        return false;
    }

    /** Selects only the unlocked item with this id; an id of -1 clears every selection. */
    public void selectById(long identifier) {
        if (identifier == -1)
            adapter.deselectAll();

        int count = adapter.size();
        for (int i = 0; i < count; i++) {
            ItemViewProvider provider = adapter.getItem(i);
            if (provider.getId() == identifier && !provider.isLocked()) {
                adapter.deselectAll();
                adapter.selectPosition(i);
            }
        }
    }

    public SelectionHelper withFilter(ItemFilter filter) {
        return this;
    }

    public SelectionHelper withListener(SelectionListener listener) {
        this.listener = listener;
        return this;
    }
}
