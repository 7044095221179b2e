/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services
 * and a map renderer that Robolectric lacks. Only the members the app calls; it draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** A camera move: target and zoom. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
