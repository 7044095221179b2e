/*
 * Stand-in for Google Maps (com.google.android.gms:play-services-maps), which needs Play services
 * and a map renderer that Robolectric lacks. Only the members the app calls; it draws nothing.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
