/*
 * Schedules the app's alarms from a short-lived service. The one-argument starter asks for the
 * next prayer's start alarm, and the map starter asks for an end alarm at the map's first time.
 * Each command waits one second on the main thread and loads user data into its own field and into
 * the static BaseActivity.mUserData. It then either fetches today's and tomorrow's prayer times
 * and sets an alarm at the next prayer, or sets the end alarm, and finally stops itself.
 */
package com.obbeno.calender.islammuk.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.dbhealper.PrayerTimeRepository;
import com.obbeno.calender.islammuk.dbhealper.UserDataRepository;
import com.obbeno.calender.islammuk.interfaces.UserDataCallBack;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.util.AlarmUtility;
import com.obbeno.calender.islammuk.util.Status;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AlarmService extends Service {

    /**
     * Intent extra key that chooses the job: ALARM_START schedules the next prayer and ALARM_END
     * schedules the end of the current one.
     */
    private static final String ALARM_TYPE_KEY = "type";
    private static final int ALARM_START = 0;
    private static final int ALARM_END = 1;

    private static final String CHANNEL_ID = "11212";

    private UserData userData = null;

    public static void startAlarmService(Context context) {
        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.putExtra(ALARM_TYPE_KEY, ALARM_START);
        context.startService(serviceIntent);
    }

    public static void startAlarmService(Context context, HashMap<String, Calendar> mapKeyValue) {
        Intent serviceIntent = new Intent(context, AlarmService.class);
        serviceIntent.putExtra(ALARM_TYPE_KEY, ALARM_END);
        // The map's first value is the end time, because TestService has already added 45 minutes
        // to it.
        serviceIntent.putExtra("map_extra_key", mapKeyValue);
        context.startService(serviceIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A null intent comes from a sticky restart with no command to redeliver, so there is
        // nothing to schedule and the service stops without asking to be restarted.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        } else {
            Handler handler = new Handler();
            // The Handler is bound to the main looper, where onStartCommand runs, and the lambda
            // keeps the intent so its extras can be read later.
            handler.postDelayed(() -> getUserData(intent), 1000);
        }

        return START_STICKY;

    }

    private void getUserData(Intent intent) {
        new UserDataRepository(getApplication(), new UserDataCallBack() {
            @Override
            public void onDataResponse(UserData mData) {
                userData = mData;
                BaseActivity.mUserData = userData;
                if (intent.getIntExtra(ALARM_TYPE_KEY, ALARM_START) == ALARM_START)
                    handleAlarm();
                else {
                    HashMap<String, Calendar> nextNamazTime = (HashMap<String, Calendar>) intent.getSerializableExtra("map_extra_key");
                    handleAlarmEnd(nextNamazTime.values().iterator().next());
                }
            }
        });
    }

    private void handleAlarm() {
        // With no saved location no prayer times can be looked up, so nothing is scheduled.
        if (userData.getUserLocation().equals(""))
            return;

        new PrayerTimeRepository(getApplication(), Calendar.getInstance(), userData.getUserLocation(), userData, (prayerTimeToday, prayerTimeTomorrow) -> {
            // getNextNamaz takes both days' times, so both lookups must succeed. Otherwise no
            // alarm is set.
            if (prayerTimeToday.getStatus() == Status.status.SUCCESS && prayerTimeTomorrow.getStatus() == Status.status.SUCCESS) {
                try {
                    LinkedHashMap<String, Calendar> mapKeyValue = AlarmUtility.getNextNamaz(prayerTimeToday.getData().getNamazTimeCalender(), prayerTimeTomorrow.getData().getNamazTimeCalender(), userData);
                    // The map is a LinkedHashMap, so its first key is the first entry getNextNamaz
                    // inserted, and that key is used as the next prayer.
                    String nextNamazName = mapKeyValue.keySet().iterator().next();
                    Log.d("ISLAMUK_TAG", "NextNamaz: " + nextNamazName);
                    // The map goes along with the time, and the start handling in TestService
                    // reads the prayer name and time from a map of this shape.
                    AlarmUtility.setAlarm(getApplication(), mapKeyValue.get(nextNamazName), mapKeyValue, ALARM_START);
                    stopSelf();
                } catch (ParseException e) {
                    e.printStackTrace();
                    stopSelf();
                }

            }
        });
    }

    private void handleAlarmEnd(Calendar calendar) {
        // No map is passed, because TestService reads none for an end alarm.
        AlarmUtility.setAlarm(getApplication(), calendar, null, ALARM_END);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
