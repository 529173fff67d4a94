/* Stand-in for Play-services location (a service of the Play-services app): passes on the fixes of Android's LocationManager. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
