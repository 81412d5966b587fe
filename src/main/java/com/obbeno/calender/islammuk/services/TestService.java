/*
 * Carries out an alarm once user data is loaded. AlarmReceiver starts it with the alarm type and,
 * for a start alarm, the map of next prayer name to time. On a start it launches AppService,
 * launches the azan when notifications are enabled, and asks AlarmService for the end alarm 45
 * minutes after the prayer. On an end it restores the normal ringer and stops AppService, whose
 * onDestroy schedules the next prayer.
 */
package com.obbeno.calender.islammuk.services;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.dbhealper.UserDataRepository;
import com.obbeno.calender.islammuk.interfaces.UserDataCallBack;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.util.AlarmUtility;

import java.util.Calendar;
import java.util.HashMap;

public class TestService extends Service {

    private UserData userData = null;
    public static void startTestService(Context context, int alarmType, HashMap<String, Calendar> nextNamazData) {
        Intent intent = new Intent(context, TestService.class);
        intent.putExtra("alarm_extra_key", alarmType);
        // End alarms have no map, so the extra is left out.
        if(nextNamazData!=null)
            intent.putExtra("map_extra_key", nextNamazData);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Application context =((Application) getApplicationContext());
        new UserDataRepository(context, new UserDataCallBack() {
            @Override
            public void onDataResponse(UserData mData) {
                userData = mData;
                // Set before handleReceive, which reads the notification setting from this static.
                BaseActivity.mUserData = userData;
                handleReceive(intent, getApplicationContext());
                // stopSelf(startId) stops only if no later command has arrived, so overlapping
                // alarms each get handled.
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;

    }

    private void handleReceive(Intent receivedIntent, Context context) {
        int extraAlarmType = receivedIntent.getIntExtra("alarm_extra_key", -1);

        if (extraAlarmType == AlarmUtility.ALARM_TIME_START) {
            context.startService(new Intent(context, AppService.class));

            HashMap<String, Calendar> extra = (HashMap<String, Calendar>) receivedIntent.getSerializableExtra("map_extra_key");
            // Only the first entry is used, as the prayer that just started.
            String nextNamazName = extra.keySet().iterator().next();
            Calendar alarmEndTime = extra.get(nextNamazName);
            // Changes the Calendar inside the map itself. A 13:30 prayer becomes 14:15, with
            // minute 75 rolling into the next hour, so the map sent at the end of this branch
            // carries the end time.
            alarmEndTime.set(Calendar.MINUTE, alarmEndTime.get(Calendar.MINUTE) + 45);

            Log.d("ISLAMUK_TAG", nextNamazName + "");
            Log.d("ISLAMUK_TAG", alarmEndTime.getTime().toString() + "");
            if (BaseActivity.mUserData.isNotification()) {
                Intent intent = new Intent(context, AzanService.class);
                intent.putExtra(AzanService.KEY_NAMAZ_NAME, nextNamazName);
                context.startService(intent);
            }

            // AlarmService sets the end alarm at that shifted time.
            AlarmService.startAlarmService(context, extra);
        } else if (extraAlarmType == AlarmUtility.ALARM_TIME_END) {
            Log.d("ISLAMUK_TAG", "Alarm END");
            // The ringer is restored here as well as in AppService.onDestroy, so a normal ringer
            // follows the end alarm.
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (manager != null) {
                if (manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
                    manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioManager audioManager = context.getSystemService(AudioManager.class);
                if (audioManager != null) {
                    if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)  //if Not in "Normal" mode
                    {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    }
                }
            }

            // Stopping AppService triggers its onDestroy, which ends location updates and asks
            // AlarmService for the next prayer's alarm.
            context.stopService(new Intent(context, AppService.class));
        }
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
