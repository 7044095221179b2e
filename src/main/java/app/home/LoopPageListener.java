/*
 * Makes a ViewPager loop by treating its first and last adapter pages as copies. The constructor
 * opens the first real page, and each selection schedules a check that jumps from a copy to the
 * matching real page. Callbacks go to one optional listener with positions shifted down by one.
 * The caller must still register this instance on the pager.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

public class LoopPageListener implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public LoopPageListener(ViewPager pager) {
        this.pager = pager;
        // Page 0 is a copy, so the first real page is index 1.
        pager.setCurrentItem(1, false);
    }

    @Override
    public void onPageSelected(int position) {
        scheduleWrap(position);
        notifyPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        notifyPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        notifyScrollStateChanged(state);
    }

    private void scheduleWrap(final int position) {
        // The position is captured when the page is selected so that the delayed check can tell
        // whether the user has moved on in the meantime.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                wrapPageDelayed(position);
            }
        }, 300);


    }

    // The first and last pages are copies; jump from them to the matching real page without animation.
    private void wrapPage(int position) {
        if(position == 0) {
            // For example, with 5 adapter pages (3 real), position 0 jumps to 3 and position 4
            // jumps to 1.
            pager.setCurrentItem(pager.getAdapter().getCount() - 2, false);
        } else if(position == pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(1, false);
        }
    }

    private void wrapPageDelayed(int position) {
        // Skips the jump if another page was selected during the 300 ms delay.
        if(pager.getCurrentItem() != position) {
            return;
        }
        wrapPage(position);
    }

    public void setListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void notifyScrollStateChanged(int state) {
        if(listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    private void notifyPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(listener != null) {
            // The shift makes pager page 1 report as 0, and a copy at page 0 report as -1.
            listener.onPageScrolled(position - 1, positionOffset, positionOffsetPixels);
        }
    }

    private void notifyPageSelected(int position) {
        if(listener != null) {
            listener.onPageSelected(position - 1);
        }
    }
}
