/*
 * Shows a bottom sheet listing addresses for either navigation or calling. newInstance stores the
 * list and the action both in the fragment arguments and in static fields, and keeps the listener.
 * onCreateView reloads both from the arguments, builds a NavigationAdapter from them and picks the
 * title by action. A tapped row passes its Address and the action to the listener, and the dismiss
 * view closes the sheet.
 */
package de.miritra.picapica.offer.detail;

import app.company.data.Address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.miritra.picapica.R;

import java.util.ArrayList;
import java.util.List;

import app.consent.nav.BottomSheetFragment;

public class OfferDetailBottomSheet extends BottomSheetFragment implements AdapterView.OnItemClickListener {

  public enum OfferAction {
    NAVIGATION, CALL
  };


  @BindView(R.id.offer_detail_sheet_title)
  TextView offerDetailSheetTitle;
  @BindView(R.id.company_location_list_view)
  ListView companyLocationListView;

  /**
   * Static fields are shared by all instances; each sheet sets them from its arguments when its
   * view is created.
   */
  public static OfferAction action;
  public static List items;

  private ItemClickListener listener;

  public static OfferDetailBottomSheet newInstance(List items, OfferAction action, ItemClickListener listener) {
    Bundle arguments = new Bundle();
    OfferDetailBottomSheet fragment = new OfferDetailBottomSheet();
    // Items and action are also kept in the arguments, for a sheet restored in a new process.
    arguments.putSerializable("items", new ArrayList(items));
    arguments.putSerializable("action", action);
    fragment.setArguments(arguments);
    OfferDetailBottomSheet.items = items;
    OfferDetailBottomSheet.action = action;
    fragment.listener = listener;
    // A listening fragment is also the target, which a sheet restored after recreation still has.
    if (listener instanceof Fragment)
      fragment.setTargetFragment((Fragment) listener, 0);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = getLayoutInflater().inflate(R.layout.fragment_offer_detail_sheet, null);
    ButterKnife.bind(this, view);
    // The static fields are overwritten with this sheet's arguments. The adapter gets the same
    // list, and onItemClick later looks up positions in the static list.
    items = (List) requireArguments().getSerializable("items");
    action = (OfferAction) requireArguments().getSerializable("action");

    NavigationAdapter adapter = new NavigationAdapter(requireContext(), items, action);
    companyLocationListView.setOnItemClickListener(this);
    companyLocationListView.setAdapter(adapter);

    // Only the two enum values exist, so each case sets a title.
    switch (action) {
      case NAVIGATION:
        offerDetailSheetTitle.setText(R.string.offer_address_sheet_title);
        break;
      case CALL:
        offerDetailSheetTitle.setText(R.string.offer_call_sheet_title);
        break;
    }
    return view;
  }

  @OnClick
  public void onDismissClicked() {
    dismiss();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The listener field is not kept across recreation, so it is recovered from the target
    // fragment set in newInstance when that fragment implements ItemClickListener; with neither,
    // the tap is ignored.
    if (listener == null && getTargetFragment() instanceof ItemClickListener)
      listener = (ItemClickListener) getTargetFragment();
    if (listener != null) {
      listener.onItemSelected((Address) items.get(position), action);
    }
  }

  public interface ItemClickListener {
    void onItemSelected(Address location, OfferAction action);
  }
}
