/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services
 * and a map renderer that Robolectric lacks. Only the members the app calls; it draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
