/*
 * Menu row item for the icon layout. Binding applies the optional view style, sets the icon image
 * unless the icon id is -1, and attaches the item's listeners. The setters return the item so
 * calls can be chained.
 */
package app.menu;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.BaseAdapterItem;
import app.adapter.BaseAdapterItem.BaseViewHolder;
import app.style.ViewStyle;

import de.miritra.picapica.R;

public class IconMenuItem extends BaseAdapterItem {
    private ViewStyle viewStyle;
    private int iconResId;
    
    @Override
    public void bindItem(BaseViewHolder holder, List payloads) {
        super.bindItem(holder, payloads);
        if (viewStyle != null) {
            viewStyle.apply(holder.itemView);
        }
        // Only -1 skips the icon. The field starts at 0, so an item whose setIconResId was never
        // called still passes 0 to setImageResource.
        if (iconResId != -1) {
            ((ImageView) holder.itemView.findViewById(R.id.menuItemIcon)).setImageResource(iconResId);
        }
        attachListeners(this, holder.itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.menu_item_icon;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, List payloads) {
        bindItem((BaseViewHolder) holder, payloads);
    }

    @Override
    public int getType() {
        return R.id.adapteritem_icon_menu;
    }

    public IconMenuItem setViewStyle(int styleRes) {
        this.viewStyle = ViewStyle.fromValue(styleRes);
        return this;
    }

    public IconMenuItem setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }
}
