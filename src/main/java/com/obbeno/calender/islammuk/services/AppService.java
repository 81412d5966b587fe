/*
 * Foreground service that silences the ringer while the user is near a mosque around prayer time.
 * Each start sets a window from 15 to 45 minutes after the start and begins location updates.
 * Inside the window, each fix triggers a mosque lookup around that point, and the distance to the
 * nearest mosque decides between a silent and a normal ringer. On destroy it stops updates,
 * restores the normal ringer and calls AlarmService to schedule the next prayer's alarm.
 * TestService starts it on a start alarm and stops it on an end alarm.
 */
package com.obbeno.calender.islammuk.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obbeno.calender.islammuk.dbhealper.MosqueRepository;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.util.AppConstants;
import com.obbeno.calender.islammuk.util.LocationHandler;
import com.obbeno.calender.islammuk.util.NotificationHelper;
import com.obbeno.calender.islammuk.util.OnLocationUpdateListener;

import java.util.Calendar;
import java.util.List;

public class AppService extends Service {

    LocationHandler locationHandler;

    /**
     * Bounds of the active window, written by onStartCommand and read from the location callback.
     */
    private Calendar workStartTime;
    private Calendar workEndTime;
    /**
     * Latest non-empty mosque list from the lookup, read by findNearestMosque.
     */
    List<MosqueLocationData> allMosques = null;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ISLAMUK_TAG", "App Service Started");
        NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
        // Promotes the service to the foreground with this notification, under id 191, before any
        // other work.
        startForeground(191, notificationHelper.createForgroundNotification("IslamMuk","Silent Mode will be activated after 15 Min. and will revert after 30 min. if you are in mosque."));

        workStartTime = Calendar.getInstance();
        // Minutes may overflow and roll into the hour: a start at 13:50 gives a window from 14:05
        // to 14:35.
        workStartTime.set(Calendar.MINUTE, workStartTime.get(Calendar.MINUTE) + 15); /* Starts after given time */
        // Cloned so that moving the end time leaves the start time as it is.
        workEndTime = (Calendar) workStartTime.clone();
        workEndTime.set(Calendar.MINUTE, workEndTime.get(Calendar.MINUTE) + 30); /* Ends after given time */

        handleLocationAndSilent();

        // Each start command resets the window and replaces the LocationHandler.
        return START_STICKY;
    }

    private void handleLocationAndSilent() {

        // A new start command replaces the handler, so the previous one's updates end first.
        stopCurrentLocation();
        locationHandler = new LocationHandler(getApplication(), new OnLocationUpdateListener() {
            @Override
            public void onLocationChange(Location location) {
                // Both bounds are strict, and fixes outside the window are dropped without a
                // lookup.
                if (workStartTime.compareTo(Calendar.getInstance()) < 0 && workEndTime.compareTo(Calendar.getInstance()) > 0) {
                    /* Get mosque data and check for the nearest mosque */

                    MosqueRepository mosqueRepository = new MosqueRepository(getApplication(), location.getLatitude() + "," + location.getLongitude(), mosqueData -> {
                        // A null or empty list leaves the ringer untouched, and findNearestMosque
                        // needs at least one mosque.
                        if (mosqueData.getData() != null && mosqueData.getData().size() > 0) {
                            allMosques = mosqueData.getData();

                            Location nearestMosque = findNearestMosque(location);
                            AudioManager manager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
                            if (manager != null) {
                                Log.d("ISLAMUK_TAG", "Distance: " + location.distanceTo(nearestMosque));
                                // Distances are in metres from Location.distanceTo. Within the
                                // threshold a normal ringer goes silent, and vibrate stays. Beyond
                                // it, any mode other than normal is reset to normal.
                                if (location.distanceTo(nearestMosque) <= AppConstants.distanceToMakePhoneSilent
                                        && (manager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && manager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)) {
                                    manager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                                } else if (location.distanceTo(nearestMosque) > AppConstants.distanceToMakePhoneSilent && manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
                                    manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                            }

                        }
                    });
                    // The lookup runs asynchronously and the callback above handles its result, so
                    // each fix inside the window starts a new lookup.
                    mosqueRepository.getMosqueDataFromInternet();
                }
            }

            @Override
            public void onError(String err) {
                Log.d("ISLAMUK_TAG", err);
            }
        });
        locationHandler.startLocationUpdates();
    }

    /**
     * Linear scan for the smallest distanceTo. It starts from the first mosque and replaces it
     * only on a strictly smaller distance, so ties keep the earlier mosque. For example, mosques
     * at 300 m, 120 m and 120 m give the second one.
     */
    private Location findNearestMosque(Location userCurrentLocation) {
        Location nearestMosque = new Location("gps");
        nearestMosque.setLatitude(allMosques.get(0).getLat());
        nearestMosque.setLongitude(allMosques.get(0).getLng());
        double distance = userCurrentLocation.distanceTo(nearestMosque);

        for (MosqueLocationData mosque : allMosques) {
            Location temp = new Location("gps");
            temp.setLongitude(mosque.getLng());
            temp.setLatitude(mosque.getLat());
            if (userCurrentLocation.distanceTo(temp) < distance) {
                distance = userCurrentLocation.distanceTo(temp);
                nearestMosque.setLongitude(temp.getLongitude());
                nearestMosque.setLatitude(temp.getLatitude());
            }
        }

        return nearestMosque;
    }

    /**
     * Skips the handler when none has been created yet, as on the first start.
     */
    private void stopCurrentLocation() {
        if (locationHandler != null)
            locationHandler.stopLocationUpdate();
        Log.d("ISLAMUK_TAG", "Location Service stop");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ISLAMUK_TAG", "App Service Destroyed");

        /* Clean up */
        stopCurrentLocation();

        // The ringer goes back to normal on destroy, even if it was silent before the window
        // began.
        AudioManager manager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            if (manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
                manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            AudioManager audioManager = getApplication().getSystemService(AudioManager.class);
            if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            }
        }
        // Closes the cycle: the destroy that follows the end alarm asks AlarmService to schedule
        // the next prayer's start alarm.
        AlarmService.startAlarmService(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
