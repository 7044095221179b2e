/*
 * Builds the parts of a list screen that sit around a RecyclerView inside the RelativeLayout root
 * held by ListConfig. attachFooter builds a vertical container of item views from config.items,
 * pins it to the bottom under a fixed id, and lays the recycler view (and an optional divider) out
 * above it. attachHeader pins a header view to the top and lays the recycler view out below it.
 * Footer and header items go to the config's sticky adapters instead. bindItems tags each item
 * view with its provider, and selectItem and selectItemAt use that tag plus the child index to
 * update selection on the config.
 */
package app.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import app.items.ClickableItem;
import app.items.StickyItemBuilder;
import app.util.ViewHelper;
import app.view.provider.ItemViewProvider;
import app.view.provider.SelectableItem;
import imageloader.ViewStyles;

abstract class ListLayoutHelper {
    /**
     * Appends a full-width horizontal line in the theme's divider color; its one-dp height comes
     * from the minimum height because the layout params only ask for wrap_content.
     */
    private static void addDivider(Context context, ViewGroup root) {
        final LinearLayout line = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        line.setMinimumHeight((int) ViewHelper.dpToPx(1, context));
        line.setOrientation(LinearLayout.VERTICAL);
        line.setBackgroundColor(ViewHelper.themeColor(context, ListColors.divider, ListColorKeys.divider));
        root.addView(line, lp);
    }

    /**
     * When showTopDivider is set the divider becomes child 0 of the container, which is why
     * selectItemAt shifts positions by one.
     */
    public static ViewGroup createContainer(Context context, ListConfig config, View.OnClickListener listener) {
        final LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ViewHelper.themeColor(context, ListColors.background, ListColorKeys.background));

        if (config.showTopDivider)
            addDivider(context, layout);

        bindItems(config, layout, listener);
        return layout;
    }

    /**
     * Creates one view per provider, in list order, and tags each with its provider so click
     * handling and selectItemAt can read it back. Disabled items get no click listener.
     * config.items must be non-null here.
     */
    public static void bindItems(ListConfig config, ViewGroup container, final View.OnClickListener listener) {
        for (ItemViewProvider item : config.items) {
            View view = item.createView(container.getContext(), container);
            view.setTag(item);
            if (item.isEnabled())
                view.setOnClickListener(listener);

            container.addView(view);
            ViewStyles.setHorizontalPadding(view);
        }

        // Only the container's own padding is cleared; each item view keeps the horizontal padding
        // set above.
        container.setPadding(0, 0, 0, 0);
    }

    /**
     * Linear scan for the first provider with a matching id; -1 is both the "no id" input and the
     * not-found result. For ids {5, 7, 7}, asking for 7 returns 1.
     */
    public static int findPositionById(ListConfig config, long id) {
        if (id != -1) {
            for (int index = 0; index < config.getAdapter().size(); index++) {
                ItemViewProvider provider = config.getAdapter().getItem(index);
                if (provider.getId() == id)
                    return index;
            }
        }

        return -1;
    }

    /**
     * Needs config.root and config.recyclerView set, since the recycler view's RelativeLayout
     * params are rewritten. A non-empty items list replaces any existing itemsContainer; an empty
     * or null list leaves one set beforehand, which still gets attached.
     */
    public static void attachFooter(ListConfig config, View.OnClickListener listener) {
        Context context = config.root.getContext();
        if (config.items != null && config.items.size() > 0) {
            config.itemsContainer = createContainer(context, config, listener);
        }

        if (config.itemsContainer != null) {
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The footer sits on the parent's bottom edge, and footerId lets the recycler view and
            // divider anchor ABOVE it.
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            config.itemsContainer.setId(ListIds.footerId);
            config.root.addView(config.itemsContainer, containerParams);

            // Either inset flag adds the navigation bar height as bottom padding so the footer
            // items clear the system bar.
            if (config.navBarInset || config.tabBarInset)
                config.itemsContainer.setPadding(0, 0, 0, ViewHelper.navBarHeight(context));

            // The cast requires the recycler view to already carry RelativeLayout params, i.e. to
            // be a child of root.
            RelativeLayout.LayoutParams recycleParams = (RelativeLayout.LayoutParams) config.recyclerView.getLayoutParams();
            recycleParams.addRule(RelativeLayout.ABOVE, ListIds.footerId);
            config.recyclerView.setLayoutParams(recycleParams);

            // Anchored ABOVE the footer like the recycler view, so the divider lies along the
            // footer's top edge.
            if (config.showDivider) {
                config.dividerView = new View(context);
                config.dividerView.setBackgroundResource(ListDrawables.dividerBackground);
                config.root.addView(config.dividerView, ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(ListDimens.dividerHeight));

                RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) config.dividerView.getLayoutParams();
                dividerParams.addRule(RelativeLayout.ABOVE, ListIds.footerId);
                config.dividerView.setLayoutParams(dividerParams);
            }

            // Only the recycler view's bottom padding changes; the other three sides are kept.
            int paddingBottom = context.getResources().getDimensionPixelSize(ListDimens.footerPadding);
            config.recyclerView.setPadding(config.recyclerView.getPaddingLeft(), config.recyclerView.getPaddingTop(), config.recyclerView.getPaddingRight(), paddingBottom);
        }

        // footerItem is separate from the container: it goes to the footer adapter as a sticky
        // item, BOTTOM when footerAtBottom is set, otherwise NONE.
        if (config.footerItem != null) {
            if (config.recyclerView == null)
                throw new RuntimeException("can't use a footerView without a recyclerView");

            StickyItemBuilder builder = new StickyItemBuilder();
            builder.withItem(config.footerItem);
            if (config.footerAtBottom)
                config.getFooterAdapter().addAll(builder.withPosition(StickyItemBuilder.StickyPosition.BOTTOM));
            else
                config.getFooterAdapter().addAll(builder.withPosition(StickyItemBuilder.StickyPosition.NONE));
        }
    }

    /**
     * Mirrors attachFooter for the top edge and needs config.root, config.recyclerView and
     * config.context set.
     */
    public static void attachHeader(ListConfig config) {
        if (config.headerView != null) {
            RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
            config.headerView.setId(ListIds.headerId);
            // Inserting at index 0 keeps the header first among root's children.
            config.root.addView(config.headerView, 0, headerParams);

            RelativeLayout.LayoutParams recycleParams = (RelativeLayout.LayoutParams) config.recyclerView.getLayoutParams();
            recycleParams.addRule(RelativeLayout.BELOW, ListIds.headerId);
            config.recyclerView.setLayoutParams(recycleParams);

            config.headerView.setBackgroundColor(ViewHelper.themeColor(config.context, ListColors.background, ListColorKeys.background));
            if (config.headerElevated)
                config.headerView.setElevation(ViewHelper.dpToPx(4, config.context));
            // Clears every side, including any bottom padding attachFooter set, so the order in
            // which the two attach methods run changes the result.
            config.recyclerView.setPadding(0, 0, 0, 0);
        }

        // headerItem goes to the header adapter with its insets, pinned with TOP when headerSticky
        // is set, otherwise NONE.
        if (config.headerItem != null) {
            if (config.recyclerView == null)
                throw new RuntimeException("can't use a headerView without a recyclerView");

            StickyItemBuilder builder = new StickyItemBuilder();
            builder.withItem(config.headerItem)
                    .withBottomInset(config.headerBottomInset)
                    .withTopInset(config.headerTopInset);
            if (config.headerSticky)
                config.getHeaderAdapter().addAll(builder.withPosition(StickyItemBuilder.StickyPosition.TOP));
            else
                config.getHeaderAdapter().addAll(builder.withPosition(StickyItemBuilder.StickyPosition.NONE));

            // Only the top padding is dropped; sides and bottom stay as they were.
            config.recyclerView.setPadding(config.recyclerView.getPaddingLeft(), 0, config.recyclerView.getPaddingRight(), config.recyclerView.getPaddingBottom());
        }
    }

    /**
     * Selection state changes only when provider is null, is not a SelectableItem, or is
     * selectable. A null trigger updates the state only. False closes the selection. True runs
     * the listeners first, and they decide whether it closes.
     */
    public static void selectItem(ListConfig config, ItemViewProvider provider, View view, Boolean trigger) {
        // Stays false unless a listener returns true, so with trigger true and no listeners the
        // selection still closes.
        boolean consumed = false;

        // view is used unconditionally inside this branch, so it must be non-null whenever the
        // branch runs. Every adapter selection is cleared after this view is marked activated and
        // selected.
        if (provider == null || !(provider instanceof SelectableItem) || provider.isSelectable()) {
            config.beginSelection();
            view.setActivated(true);
            view.setSelected(true);
            config.getAdapter().deselectAll();

            // selectedIndex is the raw child index, so with showTopDivider it is one more than the
            // item's position in config.items; if the view is not a child, selectedIndex keeps its
            // old value.
            if (config.itemsContainer != null && config.itemsContainer instanceof LinearLayout) {
                LinearLayout container = (LinearLayout) config.itemsContainer;
                for (int index = 0; index < container.getChildCount(); index++) {
                    if (container.getChildAt(index) == view) {
                        config.selectedIndex = index;
                        break;
                    }
                }
            }
        }

        if (trigger != null) {
            if (trigger) {
                // The item's own listener runs first and the config's selectionListener after it,
                // both with position -1; when both are set, the second result is the one left in
                // consumed.
                if (provider instanceof ClickableItem) {
                    ClickableItem clickableItem = (ClickableItem) provider;
                    if (clickableItem.getClickListener() != null)
                        consumed = clickableItem.getClickListener().onItemClick(view, -1, provider);
                }

                if (config.selectionListener != null)
                    consumed = config.selectionListener.onItemClick(view, -1, provider);
            }

            // With trigger false no listener runs, so the selection always closes.
            if (!consumed)
                config.closeSelection();
        }
    }

    /**
     * For a RIGHT or END drawer the margin moves from the right side to the left, using the
     * drawerMargin dimension. Width is drawerWidth when it is zero or more, otherwise
     * ViewStyles.getMaxWidth. A null params is returned unchanged.
     */
    public static DrawerLayout.LayoutParams adjustDrawerParams(ListConfig config, DrawerLayout.LayoutParams params) {
        if (params != null) {
            if (config.drawerGravity != null && (config.drawerGravity == Gravity.RIGHT || config.drawerGravity == Gravity.END)) {
                params.rightMargin = 0;
                params.setMarginEnd(0);

                params.leftMargin = config.context.getResources().getDimensionPixelSize(ListDimens.drawerMargin);
                params.setMarginStart(config.context.getResources().getDimensionPixelSize(ListDimens.drawerMargin));
            }

            if (config.drawerWidth > -1)
                params.width = config.drawerWidth;
            else
                params.width = ViewStyles.getMaxWidth(config.context);
        }

        return params;
    }

    /**
     * position counts config.items, not children: with showTopDivider, position 0 maps to child 1.
     * A negative or out-of-range position, or a missing or non-LinearLayout container, does
     * nothing.
     */
    public static void selectItemAt(ListConfig config, int position, Boolean trigger) {
        if (position > -1 && config.itemsContainer != null && config.itemsContainer instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) config.itemsContainer;
            // the top divider occupies the first child, so shift the position past it
            if (config.showTopDivider)
                position++;

            if (container.getChildCount() > position && position >= 0) {
                // The provider comes from the tag set in bindItems.
                ItemViewProvider provider = (ItemViewProvider) container.getChildAt(position).getTag();
                selectItem(config, provider, container.getChildAt(position), trigger);
            }
        }
    }
}
