/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A move of the camera, from where it is to where it goes. */
public interface CameraUpdate {
    CameraPosition apply(CameraPosition current);
}
