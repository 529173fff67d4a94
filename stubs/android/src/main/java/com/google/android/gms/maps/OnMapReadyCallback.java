/* Stand-in for Google Maps (it needs the Play-services app to draw): keeps markers and camera, draws nothing. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
