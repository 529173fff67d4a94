/* Stand-in for Google Maps (it needs the Play-services app to draw): keeps markers and camera, draws nothing. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of the camera: the new position computed from the current one. */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}
