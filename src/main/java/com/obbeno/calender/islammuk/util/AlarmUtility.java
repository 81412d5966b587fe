/*
 * Picks the upcoming prayer from maps of prayer names to Calendar times and schedules an exact
 * broadcast to AlarmReceiver for it. getNextNamaz and getNextOrCurrentNamaz return a one-entry
 * LinkedHashMap, and that map is what setAlarm takes as timeMap: its single key chooses the
 * notification text, and the whole map travels as an extra. Both lookups rely on the input maps
 * iterating from earliest to latest time.
 */
package com.obbeno.calender.islammuk.util;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.receivers.AlarmReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import static com.obbeno.calender.islammuk.util.AppConstants.ASAR;
import static com.obbeno.calender.islammuk.util.AppConstants.DOHAR;
import static com.obbeno.calender.islammuk.util.AppConstants.FAJAR;
import static com.obbeno.calender.islammuk.util.AppConstants.ISHA;
import static com.obbeno.calender.islammuk.util.AppConstants.JUMMA;
import static com.obbeno.calender.islammuk.util.AppConstants.MAGRIB;

public class AlarmUtility {
    public static final int ALARM_TIME_START = 0, ALARM_TIME_END = 1;
    public static final String ALARM_EXTRA = "alarm_extra_key";
    public static final String MAP_EXTRA = "map_extra_key";
    private static AlarmManager alarmMgr;
    private static PendingIntent alarmIntent;

    /**
     * Returns the first prayer, in map order, whose time is at or after now. On Fridays the list
     * is rebuilt as Fajar, Jumma, Asar, Magrib, Isha, with Dohar left out and Jumma taken from the
     * user's setting. If that setting can't be parsed, null is returned. Example: on a Tuesday
     * with Fajar 05:00, Dohar 13:00, Asar 16:30 and now 14:00, Asar comes back.
     */
    public static LinkedHashMap<String,Calendar> getNextNamaz(Map<String,Calendar> namazTimes, Map<String,Calendar> originalNamazTimes, UserData user) {
        LinkedHashMap<String, Calendar> returnTimes = new LinkedHashMap<>();
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                String jumaTime = user.getJummaTime();
                // An empty setting falls back to 12:00 AM, which parses to 00:00 today, so Jumma
                // is behind now for the rest of Friday.
                if (jumaTime.equals(""))
                    jumaTime = "12:00 AM";
                Calendar juma = Calendar.getInstance();
                // The parse gives only a time of day on the epoch date, so the next three lines
                // copy today's day, month and year onto it before it is compared with now.
                juma.setTime(sdf2.parse(jumaTime));
                juma.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                juma.set(Calendar.MONTH, Calendar.getInstance().get(Calendar.MONTH));
                juma.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                Map<String, Calendar> tempMap = new LinkedHashMap<>();
                tempMap.put(FAJAR, namazTimes.get(FAJAR));
                tempMap.put(JUMMA, juma);
                tempMap.put(ASAR, namazTimes.get(ASAR));
                tempMap.put(MAGRIB, namazTimes.get(MAGRIB));
                tempMap.put(ISHA, namazTimes.get(ISHA));
                namazTimes = tempMap;
            } catch (Exception ex) {
                return null;
            }
        }
        // The first time at or after now wins and the loop breaks, so returnTimes holds at most
        // one entry.
        for (String s : namazTimes.keySet()) {
            if (namazTimes.get(s).compareTo(now) >= 0) {
                returnTimes.put(s, namazTimes.get(s));
                break;
            }
        }
        // Every time has passed, for example after Isha, so the first entry of originalNamazTimes
        // becomes the next prayer. An empty originalNamazTimes makes next() throw
        // NoSuchElementException.
        if (returnTimes.size() == 0) {
            String key = originalNamazTimes.keySet().iterator().next();
            returnTimes.put(key,originalNamazTimes.get(key));
        }
        return returnTimes;
    }

    /**
     * Like getNextNamaz, but a prayer stays current until xxMinuteAfterAzan minutes after its time.
     */
    public static Map<String, Calendar> getNextOrCurrentNamaz(Map<String, Calendar> namazTimes, Map<String, Calendar> originalNamazTimes, int xxMinuteAfterAzan) {
        Map<String, Calendar> returnTimes = new LinkedHashMap<>();
        Calendar now = Calendar.getInstance();
        for (String s : namazTimes.keySet()) {
            Calendar time = namazTimes.get(s);
            // This shifts the stored Calendar itself, so each visited entry of namazTimes keeps
            // the extra minutes after the call, and the returned time is the azan plus the delay.
            // Example: Asar at 16:30 with a delay of 15 is compared as 16:45, so at 16:40 Asar is
            // still returned. A minute past 59 rolls into the next hour because Calendar is
            // lenient by default.
            time.set(Calendar.MINUTE, time.get(Calendar.MINUTE) + xxMinuteAfterAzan);
            if (time.compareTo(now) >= 0) {
                returnTimes.put(s, namazTimes.get(s));
                break;
            }
        }
        if (returnTimes.size() == 0) {
            String key = originalNamazTimes.keySet().iterator().next();
            returnTimes.put(key,originalNamazTimes.get(key));
        }
        return returnTimes;
    }

    /**
     * The request code is alarmType, so each of ALARM_TIME_START and ALARM_TIME_END has one
     * slot. A later call with the same code replaces the earlier alarm and its extras.
     */
    public static void setAlarm(Application application, Calendar calendar, LinkedHashMap<String,Calendar> timeMap, int alarmType) {
        // The explicit class set below routes this broadcast to AlarmReceiver. ALARM_EXTRA carries
        // alarmType so a start alarm can be told apart from an end alarm.
        Intent notificationIntent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        notificationIntent.addCategory("android.intent.category.DEFAULT");
        notificationIntent.putExtra(AlarmUtility.ALARM_EXTRA, alarmType);
        if (timeMap != null) {
            notificationIntent.putExtra(AlarmUtility.MAP_EXTRA, timeMap);
            // Only the first key decides the text, which fits the one-entry maps returned above. A
            // null timeMap gets the silent-mode message instead.
            String key = timeMap.keySet().iterator().next();
            if (key.equals(FAJAR)) {
                notificationIntent.putExtra("message", "Fajar: Increase Beauty");
            } else if (key.equals(DOHAR)) {
                notificationIntent.putExtra("message", "Zuhar: Increase Income");
            } else if (key.equals(ASAR)) {
                notificationIntent.putExtra("message", "Asar: Improver Health");
            } else if (key.equals(MAGRIB)) {
                notificationIntent.putExtra("message", "Maghrib: Release Tension");
            } else if (key.equals(ISHA)) {
                notificationIntent.putExtra("message", "Isha: Peaceful Sleep");
            } else if (key.equals(JUMMA)) {
                notificationIntent.putExtra("message", "Jumha: The best day on which the Sun has risen is Friday.(Sahih Muslim 854) ");
            } else
                notificationIntent.putExtra("message", "Islamuk");
        } else
            notificationIntent.putExtra("message", "Silent Mode Disabled");
        notificationIntent.setClass(application, AlarmReceiver.class);
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(application, alarmType, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // HOUR is the 12-hour field and AM_PM logs as 0 or 1, so 16:05:00 prints as "4:5:0 1".
        Log.d(AppConstants.M_TAG, "Alarm: " + calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND) + " " + calendar.get(Calendar.AM_PM));
        try {
            // From API 21, setAlarmClock registers a user-visible alarm clock that still fires in
            // idle mode, and the same PendingIntent doubles as its show intent. If the call
            // throws, the fallback uses setExact before API 23 and setExactAndAllowWhileIdle from
            // API 23 on.
            if (Build.VERSION.SDK_INT>=21)
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent),pendingIntent);
            else
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } catch (Exception ex) {
            if (Build.VERSION.SDK_INT<23)
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            else
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Pairs a prayer name with its time. Both fields are set once in the constructor and only read
     * afterwards.
     */
    static class AzanTime {
        private Calendar time;
        private String name;

        public AzanTime(Calendar time, String name) {
            this.time = time;
            this.name = name;
        }

        public Calendar getTime() {
            return time;
        }

        public String getName() {
            return name;
        }
    }
}
