/* Stand-in for Google Maps (it needs the Play-services app to draw): keeps markers and camera, draws nothing. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return current -> new CameraPosition(target, current.zoom);
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return current -> position;
    }

    /** Centres the bounds; the zoom is the largest at which the bounds fit the given size. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return current -> {
            double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
            double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
            double zoomX = Math.log(Math.max(width - 2 * padding, 1) * 360 / (256 * lngSpan)) / Math.log(2);
            double zoomY = Math.log(Math.max(height - 2 * padding, 1) * 180 / (256 * latSpan)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) Math.max(0, Math.min(21, Math.min(zoomX, zoomY))));
        };
    }
}
