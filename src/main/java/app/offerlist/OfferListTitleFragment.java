/*
 * Offer list screen that sets the activity title from a string resource once the base fragment's
 * onCreate has run.
 */
package app.offerlist;

import android.os.Bundle;

import de.miritra.picapica.R;
import de.miritra.picapica.offer.list.OfferListFragment;

public class OfferListTitleFragment extends OfferListFragment<OfferListPresenter> {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle(R.string.drawer_title);
    }
}
