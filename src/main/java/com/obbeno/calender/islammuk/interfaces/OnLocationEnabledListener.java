/*
 * Callback that passes a LocationStatus value to the listener through onLocationEnable.
 */
package com.obbeno.calender.islammuk.interfaces;

import com.obbeno.calender.islammuk.util.LocationStatus;

public interface OnLocationEnabledListener {
    void onLocationEnable(LocationStatus locationStatus);
}
