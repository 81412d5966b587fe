/* Stand-in for Google Play services, which these machines lack: only the members the app calls. */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
