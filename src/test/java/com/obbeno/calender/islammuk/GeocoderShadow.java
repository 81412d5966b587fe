package com.obbeno.calender.islammuk;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;

/** The device's geocoder: every Geocoder the app makes gives the answer the test set. */
@Implements(Geocoder.class)
public class GeocoderShadow {
    static List<Address> answer = Collections.emptyList();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return answer;
    }
}
