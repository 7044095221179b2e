/*
 * Lists addresses for a ListView, one row per element of the given list, each showing the street
 * and a postal-code-and-city line joined by a bullet. The action chosen at construction decides
 * which trailing icon every row shows: a map icon for navigation or a phone icon for calls. Rows
 * are recycled through a ViewHolder stored as the view's tag.
 */
package de.miritra.picapica.offer.detail;

import app.company.data.Address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.consent.nav.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.miritra.picapica.R;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * This is a raw list whose elements must all be Address, since every accessor casts them.
     */
    private final List items;
    private final OfferDetailBottomSheet.OfferAction action;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Address getItem(int n) {
        return (Address) items.get(n);
    }

    @Override
    public long getItemId(int n) {
        // Row ids come from the address's hash code, so equal addresses give equal ids.
        return ((Address) items.get(n)).hashCode();
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row already carries
        // one.
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_company_location, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mAddress.setText(this.formatAddress((Address) items.get(n)));
        // 0 and 8 are View.VISIBLE and View.GONE; exactly one icon shows for each of the two
        // actions.
        if (action == OfferDetailBottomSheet.OfferAction.NAVIGATION) {
            viewHolder.navMapIcon.setVisibility(0);
        } else {
            viewHolder.navMapIcon.setVisibility(8);
        }
        if (action == OfferDetailBottomSheet.OfferAction.CALL) {
            viewHolder.navCallIcon.setVisibility(0);
        } else {
            viewHolder.navCallIcon.setVisibility(8);
        }
        return view;
    }

    public NavigationAdapter(Context context, List list, OfferDetailBottomSheet.OfferAction offerAction) {
        this.items = list;
        this.action = offerAction;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Collects up to two non-empty parts and joins them with a bullet. A missing postal code drops
     * only that prefix, while a missing city drops the whole second part. Street "S", postal code
     * "P" and city "C" give "S • P C"; only city "C" gives "C"; neither gives "".
     */
    private String formatAddress(Address address) {
        String[] parts;
        int n;
        parts = new String[2];
        if (!UiUtils.isNullOrEmpty(address.getStreet())) {
            n = 1;
            parts[0] = address.getStreet();
        } else {
            n = 0;
        }
        if (!UiUtils.isNullOrEmpty(address.getCity())) {

            parts[n++] = (UiUtils.isNullOrEmpty(address.getPostalCode()) ? "" : address.getPostalCode() + " ") + address.getCity();
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < n; ++i) {
            stringBuilder.append(parts[i]);
            // No bullet is appended after the last part.
            if (i == n - 1) continue;
            stringBuilder.append(" \u2022 ");
        }
        return stringBuilder.toString();
    }
    class ViewHolder {

        @BindView(R.id.address)
        TextView mAddress;
        @BindView(R.id.nav_map_icon)
        ImageView navMapIcon;
        @BindView(R.id.nav_call_icon)
        ImageView navCallIcon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
