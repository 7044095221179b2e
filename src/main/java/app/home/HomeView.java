package app.home;

import java.util.List;

public interface HomeView {

    /**
     * lockedCards receives the presenter's hasCustomerName value.
     */
    void showCards(List entries, boolean lockedCards, List services);

    void showSliderItems(List entries);

    void showEmptyState();
}
