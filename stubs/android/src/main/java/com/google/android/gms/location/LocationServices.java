/* Stand-in for Play-services location (a service of the Play-services app): passes on the fixes of Android's LocationManager. */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }

    public static final class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> registered = new HashMap<>();

        /** High accuracy takes the GPS provider, any other priority the network provider; a listener's earlier request is replaced. */
        @SuppressLint("MissingPermission")
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener forward = listener::onLocationChanged;
            registered.put(listener, forward);
            String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Only the interval reaches LocationManager, and the request's fastest interval is
            // ignored. The fused provider honours it as a cap on how often fixes are delivered.
            manager(client).requestLocationUpdates(provider, request.getInterval(), 0f, forward, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = registered.remove(listener);
            if (forward != null) manager(client).removeUpdates(forward);
        }

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
