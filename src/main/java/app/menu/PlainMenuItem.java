/*
 * Menu row item for the plain layout. Binding applies the optional view style to the row view and
 * then attaches the item's listeners. setViewStyle converts a raw int through ViewStyle.fromValue
 * and returns the item for chaining.
 */
package app.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.BaseAdapterItem;
import app.adapter.BaseAdapterItem.BaseViewHolder;
import app.style.ViewStyle;

import de.miritra.picapica.R;

public class PlainMenuItem extends BaseAdapterItem {
    private ViewStyle viewStyle;

    @Override
    public void bindItem(BaseViewHolder holder, List payloads) {
        super.bindItem(holder, payloads);
        if (viewStyle != null) {
            viewStyle.apply(holder.itemView);
        }
        attachListeners(this, holder.itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_plain;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, List payloads) {
        // The cast expects a BaseViewHolder from the adapter; another holder type throws
        // ClassCastException.
        bindItem((BaseViewHolder)holder, payloads);
    }

    @Override
    public int getType() {
        return R.id.adapteritem_plain_menu;
    }

    public PlainMenuItem setViewStyle(int viewStyle) {
        this.viewStyle = ViewStyle.fromValue(viewStyle);
        return this;
    }
}
