/*
 * Supplies the pages of the landing header's image slider. With two or more slides it adds a copy
 * of the last slide before the first and of the first after the last, so a loop can wrap; each
 * page is a view showing the slide's image URL, and a tap reports that slide to the listener.
 */
package de.miritra.picapica.landing;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import de.miritra.picapica.R;
import de.miritra.picapica.landing.slideritem.SliderItem;

import java.util.ArrayList;
import java.util.List;

import app.consent.nav.UiUtils;

public class SliderAdapter extends PagerAdapter {

    private Context context;
    private SliderClickListener listener;
    private List items = new ArrayList<SliderItem>();

    @Override
    public int getCount() {
        // Two extra pages wrap around the ends so the slider can loop
        int size = items.size();
        // Example: 3 slides give 5 pages, while 1 slide gives 1 page and 0 slides give 0.
        return size > 1 ? size + 2 : size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so the two match by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.landing_slider_item, container, false);
        SimpleDraweeView backgroundImageView = view.findViewById(R.id.image_view);
        // Example with 3 slides: pages 0 to 4 show slides 2, 0, 1, 2, 0. With one slide only page
        // 0 exists, and size - 1 picks slide 0.
        int size = items.size();
        // The first and last pages mirror the last and first items
        SliderItem sliderItem = position == 0 ? (SliderItem) items.get(size - 1) :
                position == size + 1 ? (SliderItem) items.get(0) :
                        (SliderItem) items.get(position - 1);
        String imageUrl = UiUtils.buildImageUrl(sliderItem.getImage(), context);
        backgroundImageView.setImageURI(Uri.parse(imageUrl));
        backgroundImageView.setOnClickListener((clickedView) -> onItemClicked(sliderItem, clickedView));
        container.addView(view);
        return view;
    }

    private void onItemClicked(SliderItem item, View view) {
        listener.onSliderItemClick(item);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItems(List items) {
        // Stores the given list itself, not a copy.
        this.items = items;
        notifyDataSetChanged();
    }

    public interface SliderClickListener {
        void onSliderItemClick(SliderItem item);
    }

    public SliderAdapter(Context context, SliderClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
