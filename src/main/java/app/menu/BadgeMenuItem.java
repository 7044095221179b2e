/*
 * Menu row item for the badge layout. Binding applies the optional view style to the row view and
 * then attaches the item's listeners, and the RecyclerView binding call delegates to the same
 * path.
 */
package app.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.BaseAdapterItem;
import app.adapter.BaseAdapterItem.BaseViewHolder;
import app.style.ViewStyle;

import de.miritra.picapica.R;

public class BadgeMenuItem extends BaseAdapterItem {
    private ViewStyle viewStyle;

    @Override
    public void bindItem(BaseViewHolder holder, List payloads) {
        super.bindItem(holder, payloads);
        if(viewStyle != null) {
            viewStyle.apply(holder.itemView);
        }
        attachListeners(this, holder.itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_badge;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, List payloads) {
        // The cast requires the adapter to pass a BaseViewHolder; any other holder type throws
        // ClassCastException.
        bindItem((BaseViewHolder)holder, payloads);
    }

    @Override
    public int getType() {
        return R.id.adapteritem_badge_menu;
    }

    public BadgeMenuItem setViewStyle(int viewStyle) {
        this.viewStyle = ViewStyle.fromValue(viewStyle);
        return this;
    }
}
