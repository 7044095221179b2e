package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.BaseDescribeableDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.List;

/**
 * A drawer row of the app's own layouts (app.menu items): MaterialDrawer's name, icon and colours
 * are bound first, then each item adds its style and icon.
 */
public abstract class BaseAdapterItem extends BaseDescribeableDrawerItem<BaseAdapterItem, BaseAdapterItem.BaseViewHolder> {

    /** Holds the name, description and icon views of a row (MaterialDrawer's ids). */
    public static class BaseViewHolder extends com.mikepenz.materialdrawer.model.BaseViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public void bindView(BaseViewHolder holder, List<Object> payloads) {
        bindViewHolder(holder, payloads);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, List payloads) {
        bindItem((BaseViewHolder) holder, payloads);
    }

    /** Binds name, description, icon and colours, and marks the row's selection state. */
    public void bindItem(BaseViewHolder holder, List payloads) {
        holder.itemView.setId(hashCode());
        holder.itemView.setSelected(isSelected());
        bindViewHelper(holder);
    }

    /** Hands the bound view to the item's post-bind listener, if one is set. */
    protected void attachListeners(IDrawerItem item, View view) {
        onPostBindView(item, view);
    }

    @Override
    public BaseViewHolder getViewHolder(View view) {
        return new BaseViewHolder(view);
    }
}
