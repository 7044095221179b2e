/*
 * Supplies the map's info window for a marker by finding the company location whose id equals the
 * marker title and filling its name and address into one view, which is inflated once and reused
 * for every marker. It also fetches the company logo. Because the window is drawn from the view as
 * it is at that moment, the logo callback calls showInfoWindow again to redraw it with the bitmap.
 * logoPending keeps the fetch from starting during that redraw, and currentMarker lets a late
 * result for a marker that is no longer current be dropped.
 */
package de.miritra.picapica.offer.finder;

import app.company.data.CompanyLocation2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.miritra.picapica.R;

import java.util.List;

import app.consent.nav.UiUtils;

public class LocationInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

  @BindView(R.id.logo) ImageView logo;
  @BindView(R.id.companyName) TextView companyName;
  @BindView(R.id.companyStreet) TextView companyStreet;
  @BindView(R.id.companyPostalCode) TextView companyPostalCode;
  @BindView(R.id.companyCity) TextView companyCity;

  private final View infoView;
  /**
   * An untyped list whose elements are cast to CompanyLocation2 in getInfoWindow, so any other
   * element type throws there.
   */
  private final List offers;
  private final Context context;

  // Logo loading can take some time so the InfoWindow needs to be refreshed after the image is ready.
  private boolean logoPending;

  // Marker whose info window was requested most recently.
  private Marker currentMarker;

  @Override
  public View getInfoContents(Marker marker) {
    // Returning null will keep default marker rendering. See getInfoWindow().
    return null;
  }

  @Override
  public View getInfoWindow(Marker marker) {
    // Recorded before the lookup so that a logo result arriving for an earlier marker is
    // recognized as stale in the callback.
    currentMarker = marker;
    CompanyLocation2 offer = null;
    // Get offer for marker
    for (Object offerObject : offers) {
      CompanyLocation2 next = (CompanyLocation2)offerObject;
      if (next.getId() == Long.parseLong(marker.getTitle())) {
        offer = next;
      }
    }

    // With no match, the view is returned unchanged and still shows the previous marker's texts
    // and logo.
    if (offer != null) {
      // Update info window
      Uri logoUrl = Uri.parse(UiUtils.buildImageUrl(offer.getLogo(), context));
      if (logoPending) {
        // Uses Fresco's small-image cache for the logo request.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(logoUrl).setCacheChoice(ImageRequest.CacheChoice.SMALL).build();
        Fresco.getImagePipeline().fetchDecodedImage(request, logo.getContext()).subscribe(new BaseBitmapDataSubscriber() {
          @Override
          protected void onNewResultImpl(Bitmap bitmap) {
            // Drops the bitmap when another marker's window was requested since this fetch
            // started.
            if (!marker.equals(currentMarker)) {
              return;
            }
            logo.setImageBitmap(bitmap);

            // logoPending is false only while this showInfoWindow call runs, so a window rendered
            // during the refresh skips the fetch. It is set true right after.
            if (logoPending) {
              logoPending = false;
              marker.showInfoWindow(); // Refresh InfoWindow
              Log.i("InfoWindow", "InfoWindow refreshed: " + marker.getTitle());
            }

            // Reload the logo the next time the info window is rendered.
            logoPending = true;

          }

          // A failed fetch leaves the previously shown logo in place.
          @Override
          protected void onFailureImpl(DataSource dataSource) {
            // Nothing to do
          }
        }, UiThreadImmediateExecutorService.getInstance());
      }

      // Update all texts
      companyName.setText(offer.getCompanyName());
      companyStreet.setText(offer.getStreet());
      companyPostalCode.setText(offer.getPostalCode());
      companyCity.setText(offer.getCity());
    }

    // The same view instance is returned for every marker; only its contents change.
    return infoView;
  }

  public LocationInfoWindowAdapter(Context context, List offers) {
    this.context = context;
    this.offers = offers;
    // Inflated without a parent because the map, not a view hierarchy, draws it.
    this.infoView = LayoutInflater.from(context).inflate(R.layout.infowindow_location, null);

    // True from the start, so the first window rendered fetches the logo.
    logoPending = true;

    // Fill every binding.
    ButterKnife.bind(this, infoView);
  }

}
