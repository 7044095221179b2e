/*
 * Builds one TextView per title inside a horizontal LinearLayout and keeps exactly one of them
 * selected and bold. setPositionProvider registers this view as the host's page listener, so
 * selection flows from the host through onPageSelected and back to the host through each tab's
 * click listener. If setTitles runs before a host is set, page 0 is marked.
 */
package de.miritra.picapica.offer.all.smarttab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Scrollable strip of tab titles over the pages of a SmartTabHost. A tap on a title selects its
 * page; the host's page events mark the selected title and scroll it into view.
 */
public class SmartTabLayout extends HorizontalScrollView implements SmartTabHost.PageChangeListener {

    private final LinearLayout strip;
    private SmartTabHost host;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs together are narrower than the view.
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        // The strip wraps its content in width, so wide title sets grow past the view and become
        // scrollable.
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setPositionProvider(SmartTabHost host) {
        this.host = host;
        host.setPageListener(this);
    }

    /**
     * One tab per title, in order; the host's current page is marked.
     */
    public void setTitles(List<String> titles) {
        // Clearing first makes a repeated call replace the tabs instead of appending to them.
        strip.removeAllViews();
        // 16 dp in pixels, e.g. density 2 gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Each listener captures its own copy of the index, so tapping tab 2 selects page 2.
            final int page = i;
            tab.setOnClickListener(v -> {
                if (host != null) {
                    host.selectPage(page);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // A rebuilt strip keeps the host's current page marked.
        markSelected(host != null ? host.getCurrentPage() : 0);
    }

    private TextView getTabAt(int position) {
        return (TextView) strip.getChildAt(position);
    }

    private void markSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = getTabAt(i);
            tab.setSelected(i == position);
            // setSelected drives selector-based styling, and the typeface makes the choice visible
            // either way.
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // A position outside the tabs gives null, so nothing scrolls and no tab is marked.
        View selected = strip.getChildAt(position);
        if (selected != null) {
            // Centres the tab: left 500, width 100, view 400 gives scroll x 350, and the tab spans
            // 150 to 250 on screen.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        markSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
