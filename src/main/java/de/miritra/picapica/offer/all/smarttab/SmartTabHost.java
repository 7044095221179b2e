package de.miritra.picapica.offer.all.smarttab;

/**
 * The pages a SmartTabLayout shows tabs for: the current page, selecting a page, and the page
 * events the strip follows.
 */
public interface SmartTabHost {

    int getCurrentPage();

    int getPageCount();

    void selectPage(int page);

    void setPageListener(PageChangeListener pageListener);

    /**
     * The page events of a ViewPager.
     */
    interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
