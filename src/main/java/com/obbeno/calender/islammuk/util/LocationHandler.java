/*
 * Gets the device position from the fused location provider and reports it, or an error message,
 * to an OnLocationUpdateListener. It also offers two static helpers: one turns coordinates into a
 * "City,CountryCode" string and the other splits such a string back into its parts. Construction
 * at once asks for the cached last location, and if there is none it requests updates that stop
 * after the first fix. startLocationUpdates instead asks for a continuing stream. The flags
 * updateStartedInternally and updatesRequested decide whether the shared callback removes itself
 * after it delivers a fix.
 */
package com.obbeno.calender.islammuk.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.obbeno.calender.islammuk.models.CityCountryModel;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocationHandler {

    /**
     * Holds whichever owner the chosen constructor received; startLocationUpdates checks
     * permissions against activity when it is non-null, otherwise against application.
     */
    private Activity activity;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    private Location mLastKnownLocation;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private Application application;
    private OnLocationUpdateListener onLocationUpdateListener;

    /**
     * True when the current updates were started only to fill an empty cache; the callback then
     * removes them after the first delivered fix, which makes the request one-shot.
     */
    private boolean updateStartedInternally = false;

    /**
     * Set by startLocationUpdates, so an empty cache found later does not turn its updates into a
     * one-shot request.
     */
    private boolean updatesRequested = false;

    public LocationHandler(Activity activity, OnLocationUpdateListener onLocationUpdateListener) {
        this.activity = activity;
        this.onLocationUpdateListener = onLocationUpdateListener;
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
        // Must run before getDeviceLocation, whose empty-cache path passes mLocationRequest to
        // requestLocationUpdates.
        createLocationRequest();

        // Starts the asynchronous cached lookup right away, so the listener gets a location or an
        // error soon after construction with no further call.
        getDeviceLocation();

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locationList = locationResult.getLocations();
                if (locationList.size() > 0) {
                    // A batch is ordered oldest to newest, so the last entry is the freshest fix.
                    Location location = locationList.get(locationList.size() - 1);

                    mLastKnownLocation = location;
                    if (onLocationUpdateListener != null) {
                        onLocationUpdateListener.onLocationChange(location);

                        // Set only for the empty-cache request, so a stream begun by
                        // startLocationUpdates keeps running.
                        if (updateStartedInternally) {

                            stopLocationUpdate();
                        }
                    }

                }
            }
        };
    }


    /**
     * Same wiring as the Activity constructor; activity stays null here, so startLocationUpdates
     * checks permissions against the application.
     */
    public LocationHandler(Application application, OnLocationUpdateListener onLocationUpdateListener) {
        this.application = application;
        this.onLocationUpdateListener = onLocationUpdateListener;
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(application);
        createLocationRequest();

        getDeviceLocation();

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locationList = locationResult.getLocations();
                if (locationList.size() > 0) {
                    Location location = locationList.get(locationList.size() - 1);

                    mLastKnownLocation = location;
                    if (onLocationUpdateListener != null) {
                        onLocationUpdateListener.onLocationChange(location);
                        if (updateStartedInternally) {

                            stopLocationUpdate();
                        }
                    }

                }
            }
        };
    }

    public FusedLocationProviderClient getmFusedLocationProviderClient() {
        return mFusedLocationProviderClient;
    }

    /**
     * Uses the cached location when there is one. Otherwise it requests fresh updates, which stop
     * after the first fix unless startLocationUpdates has asked for them to go on. A failed task
     * reports "Can't get Location".
     */
    private void getDeviceLocation() {

        try {
            mFusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    mLastKnownLocation = task.getResult();
                    if (mLastKnownLocation == null) {
                        // No cached location yet: request a single fresh update, unless
                        // startLocationUpdates already streams them
                        updateStartedInternally = !updatesRequested;
                        // Task completion listeners added without an executor run on the main
                        // thread, so Looper.myLooper() here is the main looper and fixes arrive
                        // there too.
                        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                                Looper.myLooper());
                    }else {
                        onLocationUpdateListener.onLocationChange(mLastKnownLocation);
                    }

                } else {
                    onLocationUpdateListener.onError("Can't get Location");
                }
            });
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the message is logged and passed to
            // onError.
            Log.e("Exception: %s", e.getMessage());
            onLocationUpdateListener.onError(e.getMessage());
        }
    }

    /**
     * Begins a continuing stream through the shared callback. It returns without doing anything
     * only when both fine and coarse location are denied, so either permission alone is enough.
     */
    public void startLocationUpdates() {

        if (activity != null) {

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // No location permission granted
                return;
            }
        }

        // Clearing the one-shot flag keeps the callback from removing this stream after its first
        // fix, and updatesRequested stops a later empty-cache result from setting the flag again.
        updateStartedInternally = false;
        updatesRequested = true;
        mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                Looper.myLooper());

    }

    public void stopLocationUpdate() {
        // Removes the shared callback, so it ends both the one-shot request and any stream from
        // startLocationUpdates.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    private void createLocationRequest() {
        // Intervals are in milliseconds: a fix about every 10 s, never faster than every 5 s, at
        // high accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    /**
     * Reverse-geocodes up to 10 addresses and returns the first whose locality and country code
     * are both non-empty, joined by a comma; for example locality "Paris" with code "FR" gives
     * "Paris,FR". It returns "Not Found" when no address qualifies or when the geocoder throws; an
     * IOException is printed, and any other exception is swallowed.
     */
    public static String getLocationName(Context mContext, double lat, double lng) {
        String locationName = "Not Found", currentLocation;
        try {
            Geocoder gcd = new Geocoder(mContext, Locale.getDefault());

            List<Address> address = gcd.getFromLocation(lat, lng, 10);
            for (Address sAddress : address) {

                if (sAddress != null) {
                    currentLocation = sAddress.getLocality();
                    String countryCode = sAddress.getCountryCode();
                    if (currentLocation != null && !currentLocation.equals("") && countryCode != null && !countryCode.equals("")) {
                        locationName = currentLocation + "," + countryCode;
                        System.out.println("city ::  " + locationName);
                        return locationName;
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
        }
        return locationName;
    }

    /**
     * Splits on commas and trims each part, so "Paris, FR" gives city "Paris" and country "FR".
     * Tokens after the second are ignored, and input with fewer than two tokens makes nextToken
     * throw NoSuchElementException.
     */
    public static CityCountryModel splitLocation(String location) {
        StringTokenizer tokenizer = new StringTokenizer(location, ",", false);

        String city = tokenizer.nextToken().trim();
        String country = tokenizer.nextToken().trim();
        return new CityCountryModel(city, country);

    }


}
