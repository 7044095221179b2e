/*
 * Feeds the home screen's grid: position 0 is a header holding an auto-advancing image slider, and
 * each later position shows one LandingEntry as a tile whose layout follows the entry's layout id.
 * The fragment pushes data through setItems and setSliderItems and forwards pause and resume to
 * pauseSlider and resumeSlider. The first header bind with slider items builds the SliderAdapter
 * and a five-second timer; the timer, the arrow buttons and the drag callbacks share sliderTimer,
 * sliderSubscription and ignorePageChange. Tile and slide clicks go to the two listeners given to
 * the constructor.
 */
package de.miritra.picapica.landing;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import app.click.DebouncedClickListener;

import de.miritra.picapica.R;

import entries.LandingEntry;
import entries.WebviewEntry;

import app.home.LoopPageListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.consent.nav.UiUtils;

public class LandingAdapter extends RecyclerView.Adapter implements ViewPager.OnPageChangeListener {
    /**
     * View type codes; getItemViewType picks one from an entry's layout id and onCreateViewHolder
     * inflates the matching layout.
     */
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    private static final int CHALLENGES = 2;
    private static final int SHARE = 8;
    private static final int FAQ = 4;
    private static final int RANKING = 5;
    private static final int CONTACT = 6;
    private static final int EARN_POINTS = 7;

    private ItemClickListener listener;
    private SliderAdapter.SliderClickListener sliderClickListener;
    private Disposable sliderSubscription;
    /**
     * Cold timer built in bindHeader; each subscribe starts a fresh five-second countdown, and
     * sliderSubscription holds the running one. Both stay null until the header is bound with
     * slider items.
     */
    private Observable sliderTimer;


    private List sliderItems = new ArrayList<>();
    private List items = new ArrayList<>();
    /**
     * True except while slideNext or slidePrevious move the pager themselves, so scroll-state
     * callbacks raised during those moves leave the timer alone.
     */
    private boolean ignorePageChange = true;
    private boolean showArrows = true;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Registered through setListener on the LoopPageListener in bindHeader. States 1 and 2 are
     * ViewPager's dragging and settling states; because the timer is cold, resubscribing restarts
     * the countdown at five seconds. Nothing happens before bindHeader has created the timer.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Stop auto-sliding while the user drags, restart it once the pager settles
        if (ignorePageChange && sliderTimer != null) {
            if (state == 1) {
                sliderSubscription.dispose();
            } else if (state == 2) {
                sliderSubscription = sliderTimer.subscribe();
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty item list still yields a count of 1.
        return items.size() + 1;
    }

    private int toItemIndex(int position) {
        // Adapter position 1 is items index 0; position 0 is the header and never maps to an item.
        return position - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an entry whose layout id is view_tile_ranking gets RANKING, and
        // onCreateViewHolder inflates view_tile_ranking for it; an entry with any other unlisted
        // layout id falls to ITEM and gets simple_landing_item.
        if (position == 0) {
            return HEADER;
        } else if (((LandingEntry) items.get(toItemIndex(position))).getLayoutId() == R.layout.view_tile_faq) {
            return FAQ;
        } else if (((LandingEntry) items.get(toItemIndex(position))).getLayoutId() == R.layout.view_tile_contact) {
            return CONTACT;
        } else if (((LandingEntry) items.get(toItemIndex(position))).getLayoutId() == R.layout.view_tile_ranking) {
            return RANKING;
        } else if (((LandingEntry) items.get(toItemIndex(position))).getLayoutId() == R.layout.view_tile_mosaic) {
            return EARN_POINTS;
        } else if (((LandingEntry) items.get(toItemIndex(position))).getLayoutId() == R.layout.view_tile_share_challenge) {
            return SHARE;
        } else if (((LandingEntry) items.get(toItemIndex(position))).getLayoutId() == R.layout.view_tile_challenge) {
            return CHALLENGES;
        } else {
            return ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder type follows the view type, so these casts match what onCreateViewHolder
        // created for this position.
        if (getItemViewType(position) == HEADER) {
            bindHeader((HeaderViewHolder) holder);
        } else {
            bindItem((ViewHolder) holder, toItemIndex(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER:
                return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.landing_header, parent, false));
            case CHALLENGES:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tile_challenge, parent, false));
            case SHARE:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tile_share_challenge, parent, false));
            case FAQ:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tile_faq, parent, false));
            case RANKING:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tile_ranking, parent, false));
            case CONTACT:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tile_contact, parent, false));
            case EARN_POINTS:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tile_mosaic, parent, false));

            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_landing_item, parent, false));
        }
    }

    private void bindHeader(LandingAdapter.HeaderViewHolder holder) {
        // The header spans both grid columns; the cast assumes a StaggeredGridLayoutManager, which
        // the fragment sets.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)holder.itemView.getLayoutParams();
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
        // The pager gets its SliderAdapter, loop listener and timer only on the first bind that
        // has slider items; later header rebinds, such as after setSliderItems, skip this block
        // while the pager keeps its adapter.
        if (holder.headerPager.getAdapter() == null && sliderItems.size() > 0) {
            SliderAdapter adapter = new SliderAdapter(holder.itemView.getContext(), sliderClickListener);
            adapter.setItems(sliderItems);
            holder.headerPager.setAdapter(adapter);
            LoopPageListener pageListener = new LoopPageListener(holder.headerPager);
            pageListener.setListener(this);
            holder.headerPager.addOnPageChangeListener(pageListener);
            sliderTimer = createSliderTimer(holder);
            // Starts auto-sliding right away; pauseSlider and resumeSlider later dispose and
            // resubscribe this same timer.
            sliderSubscription = sliderTimer.subscribe();
        }

        // Arrows show only with two or more slides and showArrows set; their listeners are
        // reattached on every bind so they act on the current holder.
        if (sliderItems.size() > 1 && showArrows) {
            holder.headerLeft.setVisibility(View.VISIBLE);
            holder.headerRight.setVisibility(View.VISIBLE);
            holder.headerLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                slidePrevious(holder);
            }
        });
            holder.headerRight.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                slideNext(holder);
            }
        });
        } else {
            holder.headerLeft.setVisibility(View.GONE);
            holder.headerRight.setVisibility(View.GONE);
        }
    }

    private Observable createSliderTimer(HeaderViewHolder holder) {
        // Observable.interval first fires after 5000 ms and then every 5000 ms on a background
        // scheduler; observeOn moves each tick to the main thread before the pager is touched.
        // Nothing runs until subscribe is called.
        return Observable.interval(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> onTimerTick(holder, tick));
    }

    private void bindItem(ViewHolder holder, int index) {
        LandingEntry entry = (LandingEntry) items.get(index);
        // Each null check covers a view the current tile layout may lack, since most bindings are
        // optional.
        if (holder.titleView != null) {
            if (entry.title != null) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(entry.title);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
        }
        if (holder.descriptionView != null && entry.description != null) {
            holder.descriptionView.setText(entry.description);
        }
        if (holder.iconView != null && entry.icon != null) {
            holder.iconView.setImageDrawable(entry.icon);
        }
        if (holder.badgeView != null) {
            int visibility = holder.badgeView.getVisibility();
            if (entry.badge != null) {
                if (visibility != View.VISIBLE) {
                    holder.badgeView.setVisibility(View.VISIBLE);
                }
                holder.badgeView.setText(entry.badge);
            } else {
                if (visibility != View.GONE) {
                    holder.badgeView.setVisibility(View.GONE);
                }
            }
        }
        if (holder.itemImagePlus != null) {
            if (entry.type.equals(LandingEntry.ItemType.PROJECTS)) {
                holder.itemImagePlus.setVisibility(View.VISIBLE);
            } else {
                holder.itemImagePlus.setVisibility(View.GONE);
            }
        }
        if (holder.itemDescriptionImage != null) {
            if (entry.descriptionImage != null) {
                holder.itemDescriptionImage.setImageDrawable(entry.descriptionImage);
            } else {
                holder.itemDescriptionImage.setVisibility(View.GONE);
            }
        }
        // Web content tiles take colours, image, separator style and icon from their
        // WebviewContent.
        if (entry instanceof WebviewEntry) {
            WebviewEntry webviewEntry = (WebviewEntry) entry;

            if(holder.itemTileBackgroundImageView != null && webviewEntry.getContent().getImage() == null) {

                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for unknown text; with no colour given the background
                // is white, and it is set only when no image will be loaded.
                int bgColor = webviewEntry.getContent().getBgColor() != null ? Color.parseColor(webviewEntry.getContent().getBgColor()) : Color.WHITE;
                holder.itemTileBackgroundImageView.setBackgroundColor(bgColor);
            }
            int textColor = webviewEntry.getContent().getTextColor() != null ? Color.parseColor(webviewEntry.getContent().getTextColor()) : Color.BLACK;
            holder.titleView.setTextColor(textColor);


            // With an image, Glide loads it from the URL UiUtils builds; without one the drawable
            // is cleared so a recycled holder does not keep a previous tile's image.
            if(webviewEntry.getContent().getImage() != null) {
                String url = UiUtils.buildImageUrl(webviewEntry.getContent().getImage(), holder.itemTileBackgroundImageView.getContext());
                Glide.with(holder.itemTileBackgroundImageView.getContext()).load(url)
                        .into(holder.itemTileBackgroundImageView);
            } else {
                if(holder.itemTileBackgroundImageView != null) {
                    holder.itemTileBackgroundImageView.setImageDrawable(null);
                }
            }

            if (holder.itemGrandientDivider != null) {
                // Any other separator value leaves the divider's visibility and background as a
                // previous bind set them.
                switch (webviewEntry.getContent().getTileSeperatorState()) {
                    case "has_offer":
                        holder.itemGrandientDivider.setVisibility(View.VISIBLE);
                        holder.itemGrandientDivider.setBackgroundResource(R.drawable.shadow_top_green);
                        break;
                    case "no_offer":
                        holder.itemGrandientDivider.setVisibility(View.VISIBLE);
                        holder.itemGrandientDivider.setBackgroundResource(R.drawable.shadow_top);
                        break;
                    case "no_stripes":
                        holder.itemGrandientDivider.setVisibility(View.GONE);
                        break;
                }
            }

            // The icon is loaded for every web content tile, replacing any icon set from
            // entry.icon above.
            String iconUrl = UiUtils.buildImageUrl(webviewEntry.getContent().getIcon(), holder.iconView.getContext());
            Uri imageUri = Uri.parse(iconUrl);
            Glide.with(holder.iconView.getContext()).load(imageUri)
                    .into(holder.iconView);

        }
        // Runs for every entry; a null background clears the previous tile's drawable.
        holder.backgroundView.setImageDrawable(entry.background);
        // Applied after the separator switch, so an entry's own divider drawable replaces the
        // background resource chosen there.
        if (entry.divider != null && holder.itemGrandientDivider != null) {
            holder.itemGrandientDivider.setBackgroundDrawable(entry.divider);
        }
        // Replaced on every bind so the click reports the entry now shown, not one from an earlier
        // bind of this recycled holder.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemClick(entry);
            }
        });
    }

    private void onTimerTick(HeaderViewHolder holder, Long tick) {
        slideNext(holder);
    }

    private void slideNext(HeaderViewHolder holder) {
        if (holder.headerPager.getAdapter() != null) {
            int currentItem = holder.headerPager.getCurrentItem();
            int count = holder.headerPager.getAdapter().getCount();
            // Example with three slides (count 5): from page 2 the next page is 3, and from page
            // 4, the last, the pager stays on 4; with count 0 or 1 it never moves.
            int nextItem = count > 1 && currentItem != count - 1 ? currentItem + 1 : currentItem;
            // Cleared around setCurrentItem so scroll-state callbacks fired during this call leave
            // the timer alone; it is set back to true right after.
            ignorePageChange = false;
            holder.headerPager.setCurrentItem(nextItem);
            ignorePageChange = true;
        }
    }

    private void slidePrevious(HeaderViewHolder holder) {
        if (holder.headerPager.getAdapter() != null) {
            int currentItem = holder.headerPager.getCurrentItem();
            int count = holder.headerPager.getAdapter().getCount();
            // Mirror of slideNext: from page 0 it stays put, otherwise it steps back one page.
            int nextItem = count > 1 && currentItem != 0 ? currentItem - 1 : currentItem;
            ignorePageChange = false;
            holder.headerPager.setCurrentItem(nextItem);
            ignorePageChange = true;
        }
    }

    /**
     * Keeps sliderTimer so resumeSlider can restart it; does nothing before the header has created
     * a subscription.
     */
    public void pauseSlider() {
        if (sliderSubscription != null) {
            sliderSubscription.dispose();
        }
    }

    public void resumeSlider() {
        // Until bindHeader has created the timer there is nothing to resume. The old subscription
        // is disposed first so only one subscription from this call drives the pager.
        if (sliderTimer != null) {
            if (sliderSubscription != null) {
                sliderSubscription.dispose();
            }
            sliderSubscription = sliderTimer.subscribe();
        }
    }

    /**
     * Keeps a copy of the caller's list, which the caller may change later. Calls notifyItemChanged
     * for the rows both lists have and reports the rows added or removed after them, skipping the
     * header row 0.
     */
    public void setItems(List items) {
        final int oldSize = this.items.size();
        this.items = new ArrayList(items);
        // Example: old size 3, new size 5 changes rows 1 to 3 and inserts 2 rows at position 4.
        // Old size 5, new size 2 changes rows 1 and 2 and removes 3 rows from position 3.
        for (int i = 1; i < Math.min(oldSize, items.size()) + 1; i++) {
            notifyItemChanged(i);
        }
        if (items.size() > oldSize) {
            notifyItemRangeInserted(oldSize + 1, items.size() - oldSize);
        } else if (items.size() < oldSize) {
            notifyItemRangeRemoved(items.size() + 1, oldSize - items.size());
        }
    }

    public void setSliderItems(List items) {
        // Keeps the caller's list itself, not a copy, and rebinds header row 0 so bindHeader can
        // build the slider or update the arrows.
        sliderItems = items;
        notifyItemChanged(0);
    }

    public interface ItemClickListener {
        void onItemClick(LandingEntry item);
    }

    /**
     * listener receives tile clicks from bindItem, and sliderClickListener is handed to the
     * SliderAdapter built in bindHeader.
     */
    public LandingAdapter(ItemClickListener listener, SliderAdapter.SliderClickListener sliderClickListener) {
        this.listener = listener;
        this.sliderClickListener = sliderClickListener;
    }

    /**
     * Holder for header row 0; ButterKnife.bind fills its fields, as
     * LandingAdapter$HeaderViewHolder_ViewBinding shows.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_pager)
        ViewPager headerPager;
        @BindView(R.id.header_left)
        View headerLeft;
        @BindView(R.id.header_right)
        View headerRight;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder shared by all tile layouts; as LandingAdapter$ViewHolder_ViewBinding shows, most
     * fields stay null when a layout lacks their view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView iconView;
        @BindView(R.id.item_image_plus)
        ImageView itemImagePlus;
        @BindView(R.id.item_description_image)
        ImageView itemDescriptionImage;
        @BindView(R.id.title)
        TextView titleView;
        @BindView(R.id.description)
        TextView descriptionView;
        @BindView(R.id.badge)
        TextView badgeView;
        @BindView(R.id.background)
        SimpleDraweeView backgroundView;
        @BindView(R.id.item_tile_background_image_view)
        ImageView itemTileBackgroundImageView;
        @BindView(R.id.item_grandient_divider)
        View itemGrandientDivider;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
