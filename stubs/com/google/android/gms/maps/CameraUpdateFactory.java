/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return current -> new CameraPosition(latLng, zoom, current.tilt, current.bearing);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return current -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return current -> position;
    }
}
