/*
 * Receives each location fix from LocationHandler, or an error message.
 */
package com.obbeno.calender.islammuk.util;

import android.location.Location;

public interface OnLocationUpdateListener {
    void onLocationChange(Location location);
    void onError(String error);
}
