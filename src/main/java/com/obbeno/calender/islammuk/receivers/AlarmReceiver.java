/*
 * Receives the scheduled alarm broadcasts, hands each one to TestService, then posts a
 * notification whose text is the intent's "message" extra. The int extra "alarm_extra_key" picks
 * the phase, and only a start alarm has its "map_extra_key" map of next prayer name to time read
 * and forwarded. The private handleReceive holds the same start and end handling in receiver form:
 * a start launches AppService, launches AzanService when notifications are on, and requests the
 * end alarm, while an end stops AppService.
 */
package com.obbeno.calender.islammuk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.services.AlarmService;
import com.obbeno.calender.islammuk.services.AppService;
import com.obbeno.calender.islammuk.services.AzanService;
import com.obbeno.calender.islammuk.services.TestService;
import com.obbeno.calender.islammuk.util.AlarmUtility;
import com.obbeno.calender.islammuk.util.NotificationHelper;

import java.util.Calendar;
import java.util.HashMap;

public class AlarmReceiver extends BroadcastReceiver {

    private UserData userData = null;

    @Override
    public void onReceive(Context context, Intent receivedIntent) {

        Log.d("ISLAMUK_TAG", "Start Service");

        // ALARM_TIME_START marks a prayer start and carries the next-prayer map, ALARM_TIME_END
        // marks the end, and -1 means the extra is absent.
        final int serviceType = receivedIntent.getIntExtra("alarm_extra_key", -1);
        // Left null for end alarms, so TestService then gets no map extra.
        HashMap<String, Calendar> extraNextNamazData = null;
        if (serviceType == AlarmUtility.ALARM_TIME_START)
            extraNextNamazData = (HashMap<String, Calendar>) receivedIntent.getSerializableExtra("map_extra_key");
        // The service loads user data through a repository callback before it acts on the alarm
        // type.
        TestService.startTestService(context, serviceType, extraNextNamazData);

        NotificationHelper notificationHelper = new NotificationHelper(context);
        // Alarms of both phases post this notification, whatever the service does later.
        notificationHelper.createNotification("Islamuk", receivedIntent.getExtras().getString("message"));
    }

    private void handleReceive(Intent receivedIntent, Context context) {
        int extraAlarmType = receivedIntent.getIntExtra("alarm_extra_key", -1);

        if (extraAlarmType == AlarmUtility.ALARM_TIME_START) {
            context.startService(new Intent(context, AppService.class));

            HashMap<String, Calendar> extra = (HashMap<String, Calendar>) receivedIntent.getSerializableExtra("map_extra_key");
            // Only the first entry of the map is used.
            String nextNamazName = extra.keySet().iterator().next();
            Calendar alarmEndTime = extra.get(nextNamazName);
            // The minute may pass 59, and a lenient Calendar rolls it into the hour: 13:30 plus 45
            // gives minute 75, which becomes 14:15. The Calendar inside the map is changed, so the
            // map passed to AlarmService below carries the end time.
            alarmEndTime.set(Calendar.MINUTE, alarmEndTime.get(Calendar.MINUTE) + 45);

            Log.d("ISLAMUK_TAG", nextNamazName + "");
            Log.d("ISLAMUK_TAG", alarmEndTime.getTime().toString() + "");
            // Reads the static user data, so that data must be loaded before this runs.
            if (BaseActivity.mUserData.isNotification()) {
                Intent intent = new Intent(context, AzanService.class);
                intent.putExtra(AzanService.KEY_NAMAZ_NAME, nextNamazName);
                context.startService(intent);
            }

            AlarmService.startAlarmService(context, extra);
        } else if (extraAlarmType == AlarmUtility.ALARM_TIME_END) {
            Log.d("ISLAMUK_TAG", "Alarm END");
            context.stopService(new Intent(context, AppService.class));
        }
    }

}
