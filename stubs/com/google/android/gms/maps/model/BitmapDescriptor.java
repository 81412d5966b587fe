/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.maps.model;

/** A marker image; the stand-in map draws none. */
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
