/*
 * Checks whether the device has a GPS provider and whether it is on, and reports the outcome
 * through OnLocationEnabledListener. When GPS is off, it asks Play services to show the system
 * dialog for turning it on. enableLocation decides what to do; enableLoc builds a GoogleApiClient,
 * connects it and runs a location settings check, whose resolution reaches the hosting activity's
 * onActivityResult with REQUEST_LOCATION. The client field is kept after the first call, so the
 * settings check runs at most once per helper instance.
 */
package com.obbeno.calender.islammuk.util;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.obbeno.calender.islammuk.interfaces.OnLocationEnabledListener;

import java.util.List;

public class LocationEnableHelper {
    public static final int REQUEST_LOCATION = 199;
    protected static final String TAG = "LocationOnOff";
    private GoogleApiClient googleApiClient;

    public void enableLocation(final Activity activity, final OnLocationEnabledListener locationEnableListener, boolean onStart) {
        // Lets a dialog-styled activity close when the user taps outside its window.
        activity.setFinishOnTouchOutside(true);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The three checks are separate ifs, not else-ifs. GPS present and on reports ENABLED, and
        // no GPS provider reports NOT_SUPPORTED. GPS present but off reports nothing here, and the
        // dialog is requested only when onStart is true.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(activity))
            locationEnableListener.onLocationEnable(LocationStatus.ENABLED);
        if (!hasGPSDevice(activity))
            locationEnableListener.onLocationEnable(LocationStatus.NOT_SUPPORTED);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(activity)) {
            if (onStart)
                enableLoc(activity, locationEnableListener);
        }
    }

    /**
     * A missing LocationManager or provider list counts as no GPS hardware.
     */
    private boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private void enableLoc(final Activity context, OnLocationEnabledListener locationEnableListener) {

        // The client is built only once, and the field stays set even after the disconnect below,
        // so later calls skip the whole check.
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            googleApiClient.connect();
                        }
                    })
                    .addOnConnectionFailedListener(connectionResult -> Log.d("Location error", "Location error " + connectionResult.getErrorCode())).build();
            googleApiClient.connect();

            // This request only describes the accuracy wanted for the settings check: high
            // accuracy, a 30 s interval and a 5 s fastest interval. No location updates are
            // requested from it here.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(30 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // Asks Play services to always show the enable dialog, without a "never" option.
            builder.setAlwaysShow(true);

            // The check is queued before the connection completes, and the callback runs once the
            // result arrives.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(result1 -> {
                final Status status = result1.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            // Ask to turn on GPS automatically
                            status.startResolutionForResult(context, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                            // Only a failure to launch the dialog reports DISABLED; SUCCESS and
                            // SETTINGS_CHANGE_UNAVAILABLE return without calling the listener.
                            locationEnableListener.onLocationEnable(LocationStatus.DISABLED);
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
                // The check is done, so the client lets go of Play services and the activity.
                googleApiClient.disconnect();
            });
        }
    }
}
