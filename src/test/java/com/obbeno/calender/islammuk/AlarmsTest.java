/*
 * Robolectric tests that walk the prayer-alarm chain the way the system would run it. AlarmService
 * arms the next prayer from cached or manual times, and the fired PendingIntent reaches
 * AlarmReceiver, which posts notification 142 and starts TestService; AppService, AzanService and
 * the end alarm follow from there. Robolectric records started services instead of running them,
 * so helpers such as runStarted and armNextPrayer drive each service by hand and take intents off
 * that record in order. Further tests check the azan sound for each setting and how the ringer
 * changes near a mosque, inside and outside AppService's window.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;

import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.receivers.AlarmReceiver;
import com.obbeno.calender.islammuk.services.AlarmService;
import com.obbeno.calender.islammuk.services.AppService;
import com.obbeno.calender.islammuk.services.AzanService;
import com.obbeno.calender.islammuk.services.TestService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

public class AlarmsTest extends AppTest {

    private AlarmManager alarms() {
        return (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Runs the service the app started last, as the system would: create, then start. */
    private <T extends Service> T runStarted(Class<T> service) {
        // getNextStartedService removes the oldest intent from Robolectric's record, so each call
        // consumes one start and later calls see the rest.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Start id 1 is the value the tests later wait for through getStopSelfId.
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
    }

    private void cache(Calendar day) throws Exception {
        // Takes the day's stub timings and turns them into one cached row with a fixed school,
        // method, city and timezone.
        JSONObject t = HomeTest.stubTimings(day, 1, 0);
        // Calendar months start at 0, so the month is stored plus one; March is stored as 3.
        PrayerData row = new PrayerData(t.getString("Fajr"), t.getString("Sunrise"), t.getString("Dhuhr"), t.getString("Asr"),
                t.getString("Sunset"), t.getString("Maghrib"), t.getString("Isha"), t.getString("Imsak"), t.getString("Midnight"),
                "STANDARD", "1", "Karachi", "London,GB", "Europe/London",
                day.get(Calendar.DATE), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR), "now");
        // The insert runs through onIo, and the lambda returns null because onIo takes a callable
        // that must return a value.
        onIo(() -> {
            db().prayerDao().insert(row);
            return null;
        });
    }

    private static String message(String prayer) {
        // Each text must match the app's notification message exactly, trailing space included;
        // any key not listed, Friday's included, falls to the default.
        switch (prayer) {
            case "FAJAR": return "Fajar: Increase Beauty";
            case "DOHAR": return "Zuhar: Increase Income";
            case "ASAR": return "Asar: Improver Health";
            case "MAGRIB": return "Maghrib: Release Tension";
            case "ISHA": return "Isha: Peaceful Sleep";
            default: return "Jumha: The best day on which the Sun has risen is Friday.(Sahih Muslim 854) ";
        }
    }

    /** AlarmService started for the next prayer, run to its alarm. */
    private ShadowAlarmManager.ScheduledAlarm armNextPrayer() throws Exception {
        AlarmService.startAlarmService(app);
        runStarted(AlarmService.class);
        // Advancing the main looper by one second lets AlarmService's delayed posts run before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("alarm", () -> shadowOf(alarms()).peekNextScheduledAlarm() != null);
        // getNextScheduledAlarm removes the alarm it returns, unlike the peek used while waiting.
        return shadowOf(alarms()).getNextScheduledAlarm();
    }

    private static Intent broadcast(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The PendingIntent's saved intent is the broadcast the alarm will send.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private static long at(Calendar day, String time) throws Exception {
        return HomeTest.at(day, time).getTimeInMillis();
    }

    @Test
    public void armsTheNextPrayerFromTheCachedTimes() throws Exception {
        UserData user = afterSplash(inLondon());
        Calendar today = Calendar.getInstance(), tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        // Caching tomorrow as well gives a next prayer even when today's last one has passed.
        cache(today);
        cache(tomorrow);
        ShadowAlarmManager.ScheduledAlarm alarm = armNextPrayer();

        // next[0] is the expected prayer key and next[1] its time as hh:mm a text.
        String[] next = HomeTest.expectedNext(HomeTest.stubTimings(today, 1, 0), HomeTest.stubTimings(tomorrow, 1, 0), user.getJummaTime());
        Intent fired = broadcast(alarm);
        assertEquals(message(next[0]), fired.getStringExtra("message"));
        // Extra 0 marks a prayer alarm; the end alarm carries 1.
        assertEquals(0, fired.getIntExtra("alarm_extra_key", -1));
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The trigger time is formatted in the default zone as 12-hour text, such as 05:30 AM, to
        // compare with next[1].
        String time = new java.text.SimpleDateFormat("hh:mm a").format(new java.util.Date(alarm.getTriggerAtMs()));
        assertEquals(next[1], time);
        // Alarm-clock info is present only when the alarm was set as an alarm clock.
        assertNotNull(alarm.getAlarmClockInfo());
    }

    @Test
    public void withoutALocationNothingIsArmed() throws Exception {
        afterSplash(defaultUser());
        AlarmService.startAlarmService(app);
        runStarted(AlarmService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // peek leaves the record untouched, so null means no alarm was scheduled at all.
        assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
    }

    @Test
    public void manualModeArmsFromTheUsersTimes() throws Exception {
        UserData user = inLondon();
        user.setAutoTime(false);
        // 11:59 PM is 23:59, the trigger time expected when the test runs in the afternoon or
        // evening.
        user.setAsarTime("11:59 PM");
        afterSplash(user);
        ShadowAlarmManager.ScheduledAlarm alarm = armNextPrayer();
        Calendar today = Calendar.getInstance();
        // Before noon the expected next prayer is Fajar at 12:00, and from noon on it is Asar at
        // 23:59, so the test holds at any hour.
        boolean morning = today.get(Calendar.HOUR_OF_DAY) < 12;
        assertEquals(message(morning ? "FAJAR" : "ASAR"), broadcast(alarm).getStringExtra("message"));
        assertEquals(at(today, morning ? "12:00" : "23:59"), alarm.getTriggerAtMs());
    }

    /** The prayer alarm firing: AlarmReceiver, then TestService, as the system runs them. */
    private Calendar firePrayer(boolean notification) throws Exception {
        UserData user = inLondon();
        user.setAutoTime(false);
        user.setNotification(notification);
        afterSplash(user);
        ShadowAlarmManager.ScheduledAlarm alarm = armNextPrayer();
        Intent fired = broadcast(alarm);
        // Sending the PendingIntent delivers the broadcast, and idling the main looper lets
        // AlarmReceiver handle it.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        // Notification 142 must repeat the alarm's message under the Islamuk title.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(142);
        assertEquals("Islamuk", shadowOf(posted).getContentTitle().toString());
        assertEquals(fired.getStringExtra("message"), shadowOf(posted).getContentText().toString());

        TestService test = runStarted(TestService.class);
        // A stopSelf with start id 1 shows that TestService has finished handling the start.
        waitUntil("start handled", () -> shadowOf(test).getStopSelfId() == 1);
        Calendar prayer = Calendar.getInstance();
        // Returns the prayer time, taken from the alarm's trigger, so callers can check the end
        // alarm against it.
        prayer.setTimeInMillis(alarm.getTriggerAtMs());
        return prayer;
    }

    @Test
    public void aFiredPrayerStartsTheServicesAndArmsTheEnd() throws Exception {
        Calendar prayer = firePrayer(true);
        AppService appService = runStarted(AppService.class);
        // AppService must have gone to the foreground with notification 191.
        assertEquals(191, shadowOf(appService).getLastForegroundNotificationId());
        // AzanService is the next start after AppService's; it is checked but not run.
        Intent azan = shadowOf(app).getNextStartedService();
        assertEquals(AzanService.class.getName(), azan.getComponent().getClassName());

        // AlarmService, started next, now arms the end alarm.
        runStarted(AlarmService.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("end alarm", () -> shadowOf(alarms()).peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm end = shadowOf(alarms()).getNextScheduledAlarm();
        assertEquals("Silent Mode Disabled", broadcast(end).getStringExtra("message"));
        assertEquals(1, broadcast(end).getIntExtra("alarm_extra_key", -1));
        // The end alarm fires 45 minutes after the prayer: a prayer at 13:00 ends at 13:45,
        // 2,700,000 ms later.
        assertEquals(prayer.getTimeInMillis() + 45 * 60 * 1000, end.getTriggerAtMs());
    }

    @Test
    public void aMutedPrayerStartsNoAzan() throws Exception {
        firePrayer(false);
        runStarted(AppService.class);
        // With notifications off, AlarmService is the only start after AppService, and the empty
        // record after it shows no AzanService was started.
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private String azan(String prayer, boolean isShort) throws Exception {
        UserData user = defaultUser();
        user.setShort(isShort);
        afterSplash(user);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The prayer name goes in as KEY_NAMAZ_NAME and must come back as the notification's text.
        Robolectric.buildService(AzanService.class, new Intent(app, AzanService.class).putExtra(AzanService.KEY_NAMAZ_NAME, prayer))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications were cancelled just before, so the notification 1 awaited here comes
        // from this start.
        waitUntil("azan", () -> shadowOf(manager).getNotification(1) != null);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("IslamMuk", shadowOf(notification).getContentTitle().toString());
        assertEquals(prayer, shadowOf(notification).getContentText().toString());
        // Returns the sound of the notification's channel as text, for comparison with the
        // expected resource.
        return String.valueOf(manager.getNotificationChannel(notification.getChannelId()).getSound());
    }

    @Test
    public void azanSoundFollowsTheSettingAndThePrayer() throws Exception {
        String base = "android.resource://com.obbeno.calender.islammuk/";
        // Asar with the short setting off plays the full azan.
        assertEquals(base + "2131689472", azan("Asar", false));
        // The app is torn down and set up again so each case starts from a fresh user and fresh
        // services.
        tearDownApp();
        setUpApp();
        // With the short setting on, Isha plays the short azan.
        assertEquals(base + "2131689474", azan("Isha", true));
        tearDownApp();
        setUpApp();
        // Fajar keeps its own sound even with the short setting on.
        assertEquals(base + "2131689473", azan("Fajar", true));
        // The ids are checked against their entry names, so a change in resource numbering fails
        // here with a named cause.
        assertEquals("azan_full", app.getResources().getResourceEntryName(2131689472));
        assertEquals("azan_fajr", app.getResources().getResourceEntryName(2131689473));
        assertEquals("azan_short", app.getResources().getResourceEntryName(2131689474));
    }

    @Test
    public void theEndRestoresTheRingerAndStopsAppServiceWhichArmsTheNextPrayer() throws Exception {
        afterSplash(inLondon());
        audio().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Start value 1 is the end signal, the same value the end alarm carries.
        TestService.startTestService(app, 1, null);
        TestService test = runStarted(TestService.class);
        waitUntil("end handled", () -> shadowOf(test).getStopSelfId() == 1);
        // Handling the end puts the ringer back to normal and stops AppService.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(AppService.class.getName(), stopped.getComponent().getClassName());

        audio().setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Destroying AppService on its own also restores the ringer and starts AlarmService for
        // the next prayer.
        Robolectric.buildService(AppService.class).create().destroy();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Moves AppService's window as if the minutes had passed since its start. */
    private static void minutesPassed(AppService service, int minutes) throws Exception {
        // Both ends of the window move back by the same number of minutes, so its length stays the
        // same. add changes each Calendar in place, so nothing needs to be written back.
        for (String name : new String[]{"workStartTime", "workEndTime"}) {
            Field f = AppService.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Calendar) f.get(service)).add(Calendar.MINUTE, -minutes);
        }
    }

    /** A point the metres north of the London Central Mosque of the stub's data. */
    private static android.location.Location northOfMosque(double metres) {
        // Only the latitude moves, so the point lies due north; for example, 30 metres adds 30 /
        // 111195 to 51.5284.
        return location(51.5284 + metres / 111195.0, -0.1631);
    }

    @Test
    public void nearAMosqueInsideTheWindowTheRingerGoesSilent() throws Exception {
        afterSplash(inLondon());
        // The device starts 200 metres north, the same point later used to leave the mosque.
        deviceAt(51.5284 + 200 / 111195.0, -0.1631, "London", "GB");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        AppService service = Robolectric.buildService(AppService.class).create().startCommand(0, 1).get();
        // Moving the window back 16 minutes puts the service inside it.
        minutesPassed(service, 16);
        shadowOf(Looper.getMainLooper()).idle();

        // At 30 metres the device counts as at the mosque, and the ringer goes silent.
        shadowOf(manager).simulateLocation(northOfMosque(30));
        waitUntil("silent", () -> audio().getRingerMode() == AudioManager.RINGER_MODE_SILENT);
        // Eleven seconds of main-looper time pass before the next fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        shadowOf(manager).simulateLocation(northOfMosque(200));
        // Back at 200 metres, the ringer returns to normal.
        waitUntil("normal", () -> audio().getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
    }

    @Test
    public void outsideTheWindowTheRingerStays() throws Exception {
        afterSplash(inLondon());
        deviceAt(51.5284 + 200 / 111195.0, -0.1631, "London", "GB");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Robolectric.buildService(AppService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Without moving the window, even a fix 10 metres from the mosque leaves the ringer alone.
        shadowOf(manager).simulateLocation(northOfMosque(10));
        settle();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
        // No mosque is saved either; the check reads mosqueDao through onIo.
        assertTrue(onIo(() -> db().mosqueDao().getAlMosque()).isEmpty());
    }
}
