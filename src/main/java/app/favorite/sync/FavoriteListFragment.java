/*
 * Offer list screen bound to FavoriteListPresenter. After the base setup it titles the activity
 * for favorites, and it shows the favorites empty-list message when there are no items.
 */
package app.favorite.sync;

import android.os.Bundle;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.list.OfferListFragment;

public class FavoriteListFragment extends OfferListFragment<FavoriteListPresenter> {

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requireActivity().setTitle(R.string.app_title_favorites);
    }

    @Override
    public void showEmpty() {
        adapter.showMessage(getString(R.string.menu_main_favorites_empty_list));
    }

}
