/*
 * Shows company locations as markers on a Google map and passes marker, map and info-window taps
 * to the presenter. The MapView loads its map asynchronously, so the locations and the my-location
 * request that arrive before the map is ready are stored in pending fields and applied in
 * bindMapListeners once onMapReady runs. Each marker's title holds the location id as text, and
 * the click handlers and LocationInfoWindowAdapter parse it back. The fragment forwards its
 * lifecycle calls to the MapView.
 */
package de.miritra.picapica.offer.finder;

import app.company.data.CompanyLocation2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.miritra.picapica.R;

import java.util.List;

import base.BaseFragment;

import offerfinder.OfferFinderPresenter;
import offerfinder.OfferFinderView;

public class OfferFinderFragment extends BaseFragment<OfferFinderPresenter> implements OfferFinderView {

  @BindView(R.id.mapView) MapView mapView;

  /**
   * Hold the latest showLocations call made before the map was ready; a later call replaces an
   * earlier one.
   */
  private List pendingOffers = null;
  private CompanyLocation2 pendingSelected = null;
  private boolean pendingMyLocation = false;

  /**
   * Null until getMapAsync delivers the map, and the pending fields are used while it is null.
   */
  private GoogleMap map;

  /**
   * Open the fragment with the location.
   *
   * @param selectedLocationId The location to show.
   */
  static public OfferFinderFragment newInstance(long selectedLocationId) {
    OfferFinderFragment finderFragment = new OfferFinderFragment();
    Bundle arguments = new Bundle();
    arguments.putLong("location", selectedLocationId);
    finderFragment.setArguments(arguments);
    return finderFragment;
  }

  /**
   * The title stores the id as decimal text, for example "42", which the click handlers and the
   * info window adapter read back.
   */
  private void addMarker(CompanyLocation2 location, boolean focus) {
    MarkerOptions marker = new MarkerOptions();
    marker.position(new LatLng(location.getLatitude(), location.getLongitude()));
    marker.title(String.valueOf(location.getId()));

    Marker mapMarker = map.addMarker(marker);

    // When focus is set, the camera jumps to zoom level 16 on this marker and its info window
    // opens without a tap.
    if (focus) {
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16);
      map.moveCamera(cameraUpdate);
      mapMarker.showInfoWindow();
    }

  }

  private void bindMapListeners() {
    if (pendingMyLocation) {
      map.setMyLocationEnabled(true);
    }
    // Returning false from onMarkerClicked also lets the map run its default marker behaviour
    // after the presenter is told.
    map.setOnMarkerClickListener(marker -> onMarkerClicked(marker));
    map.setOnMapClickListener(location -> onMapClicked(location));
    map.setOnInfoWindowClickListener(marker -> onInfoWindowClicked(marker));

    // Add pending offers
    if (this.pendingOffers != null) {
      showLocations(pendingOffers, pendingSelected);
      pendingOffers = null;
      pendingSelected = null;
    }
  }

  private boolean onMarkerClicked(Marker marker) {
    getPresenter().selectLocation(Long.valueOf(marker.getTitle()));
    return false;
  }

  private void onMapClicked(LatLng latLng) {
    // A map tap sends -1 instead of a location id.
    getPresenter().selectLocation(-1L);
  }

  private void onInfoWindowClicked(Marker marker) {
    getPresenter().openLocation(Long.valueOf(marker.getTitle()));
  }

  private void onMapReady(GoogleMap map) {
    this.map = map;
    bindMapListeners();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing argument and an id of 0 both reach the presenter as null.
    long locationId = 0;
    if (getArguments() != null) {
      locationId = getArguments().getLong("location", 0);
    }
    OfferFinderPresenter presenter = getPresenter();
    presenter.setInitialLocation(locationId != 0 ? Long.valueOf(locationId) : null);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_offerfinder, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    requireActivity().setTitle(R.string.action_offerfinder);
  }

  @Override
  public void enableMyLocation() {
    if (this.map != null) {
      this.map.setMyLocationEnabled(true);
    } else {
      this.pendingMyLocation = true;
    }
  }

  @Override
  public void requestLocationPermission() {
    // Request code 2 is the value onRequestPermissionsResult checks for.
    requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 2);
  }

  @Override
  public void showLocations(List offerLocations, CompanyLocation2 offerLocation) {
    // If map exist add them all. Otherwise save until map exists
    if (this.map != null) {
      // A new adapter per update makes info windows look up locations in the current list.
      GoogleMap.InfoWindowAdapter adapter = new LocationInfoWindowAdapter(getActivity(), offerLocations);
      this.map.setInfoWindowAdapter(adapter);
      // An update replaces the markers of the last one.
      this.map.clear();

      for (Object next : offerLocations) {
        CompanyLocation2 location = (CompanyLocation2)next;
        // Only a location equal to offerLocation is focused, so a null selection focuses no
        // marker.
        addMarker(location, location.equals(offerLocation));
      }
    } else {
      // Stored until bindMapListeners draws them.
      this.pendingOffers = offerLocations;
      this.pendingSelected = offerLocation;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 2) {
      // An empty result array, as when the request is interrupted, counts as denied.
      boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
      getPresenter().onLocationPermissionResult(granted);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The MapView must receive onCreate, with the saved state, before getMapAsync.
    mapView.onCreate(savedInstanceState);
    mapView.getMapAsync(this::onMapReady);
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  /* MapView forwarded lifecycle methods */

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  public void onDestroy() {
    if (mapView != null) {
      // Forwarding onDestroy lets the MapView release its map resources.
      mapView.onDestroy();
    }
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets the map restore its state through mapView.onCreate when the view is created again.
    mapView.onSaveInstanceState(outState);
  }

}
