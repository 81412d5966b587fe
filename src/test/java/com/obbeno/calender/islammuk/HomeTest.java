/*
 * Drives MainActivity's home screen against the stub server that AppTest starts. Each test first
 * stores a user row through afterSplash and may set the device's position, geocoder answer or
 * network. It then builds the activity and idles the main looper with waitUntil until the Room,
 * HTTP and geocoder work shows on screen. Expected prayer times are worked out apart from the app:
 * stubTimings reads the same monthly calendar JSON the app requests, and expectedNext picks the
 * coming prayer from it using the current clock. The other tests cover offline and unnamed-place
 * cases, permissions, toggles and sharing, navigation, rotation, activity results and connectivity
 * broadcasts.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.fragments.DuaFragment;
import com.obbeno.calender.islammuk.fragments.EventFragment;
import com.obbeno.calender.islammuk.fragments.KaabaLocatorFragment;
import com.obbeno.calender.islammuk.fragments.MainFragment;
import com.obbeno.calender.islammuk.fragments.MosqueFinderFragment;
import com.obbeno.calender.islammuk.fragments.NamazTimeFragment;
import com.obbeno.calender.islammuk.fragments.PinMosqueFragment;
import com.obbeno.calender.islammuk.fragments.SettingFragment;
import com.obbeno.calender.islammuk.fragments.SurahListFragment;
import com.obbeno.calender.islammuk.models.UserData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HomeTest extends AppTest {

    /** The stub's timings for a day, as the app asks for them. */
    static JSONObject stubTimings(Calendar day, int method, int school) throws Exception {
        // The query mirrors the app's request for London, GB. Calendar months start at 0, so
        // January is sent as month=1. The answer's data array holds one entry per day of the
        // month.
        JSONArray days = new JSONObject(stubGet("v1/calendarByCity?city=London&country=GB&month=" + (day.get(Calendar.MONTH) + 1)
                + "&year=" + day.get(Calendar.YEAR) + "&method=" + method + "&school=" + school)).getJSONArray("data");
        // Calendar.DATE starts at 1, so the 5th of the month is index 4 of the array.
        return days.getJSONObject(day.get(Calendar.DATE) - 1).getJSONObject("timings");
    }

    /**
     * Returns the day's date at the given hour and minute. Only characters 0-1 and 3-4 are read,
     * so "05:07" gives 5 and 7 and any text after the fifth character is ignored.
     */
    static Calendar at(Calendar day, String hhmm) {
        // Works on a copy because expectedNext passes the same "now" for every prayer and compares
        // against it.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        // Seconds and milliseconds are zeroed, so a prayer in the current minute already counts as
        // past unless now falls exactly on the minute.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The first prayer of today still ahead, else tomorrow's Fajar; on Fridays Jumma takes Dohar's place. */
    static String[] expectedNext(JSONObject today, JSONObject tomorrow, String jumma) throws Exception {
        Calendar now = Calendar.getInstance();
        boolean friday = now.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        List<String[]> prayers = new ArrayList<>();
        prayers.add(new String[]{"FAJAR", today.getString("Fajr")});
        // On Fridays the user's jumma time is used in Dohar's slot and is parsed like the stub's
        // times, by its first five characters.
        prayers.add(friday ? new String[]{"JUMMA", jumma} : new String[]{"DOHAR", today.getString("Dhuhr")});
        prayers.add(new String[]{"ASAR", today.getString("Asr")});
        prayers.add(new String[]{"MAGRIB", today.getString("Maghrib")});
        prayers.add(new String[]{"ISHA", today.getString("Isha")});
        for (String[] p : prayers) {
            // Returns the first prayer whose time is not earlier than now. At 14:00, with Dhuhr at
            // 12:58 and Asr at 16:30, the result is ASAR with Asr's time.
            if (!at(now, p[1]).before(now)) return new String[]{p[0], twelveHour(p[1])};
        }
        // Once Isha has passed, the next prayer is tomorrow's Fajr, read from the second day's
        // timings.
        return new String[]{"FAJAR", twelveHour(tomorrow.getString("Fajr"))};
    }

    static String twelveHour(String hhmm) throws Exception {
        // Parses "HH:mm" in English and reformats it as "hh:mm a" in the default locale, keeping
        // the leading zero: "17:05" becomes "05:05 PM" in English.
        return new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(hhmm.substring(0, 5)));
    }

    @Test
    public void locatedHomeShowsCityPrayerTimesDuaAndDates() throws Exception {
        // The stored user has no city yet; deviceAt grants location, places GPS in London and
        // makes the geocoder answer London, GB.
        afterSplash(defaultUser());
        deviceAt(51.5074, -0.1278, "London", "GB");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.main_frame);
        // Waits for both the next prayer and the dua, because they are filled separately.
        waitUntil("next prayer", () -> !text(home, R.id.nextNamazTextView).isEmpty() && !text(home, R.id.duaDescriptionTextView).isEmpty());

        assertEquals("London,GB", text(home, R.id.locationTextView));
        UserData user = userRow();
        // The saved city joins locality and country code with a comma, and the GPS position is
        // saved as float coordinates, compared here within a small tolerance.
        assertEquals("London,GB", user.getUserLocation());
        assertEquals(51.5074f, user.getLat(), 0.0001f);
        assertEquals(-0.1278f, user.getLon(), 0.0001f);
        // Prayer rows are cached under the city with method 1 and "STANDARD". The stub request
        // below uses the same method 1, with school 0.
        assertFalse(onIo(() -> db().prayerDao().getPrayerAllTime("London,GB", 1, "STANDARD")).isEmpty());

        Calendar today = Calendar.getInstance();
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        String[] next = expectedNext(stubTimings(today, 1, 0), stubTimings(tomorrow, 1, 0), user.getJummaTime());
        assertEquals(next[0], text(home, R.id.nextNamazTextView));
        assertEquals(next[1], text(home, R.id.timeTextView));
        assertEquals(View.GONE, home.findViewById(R.id.loadingView).getVisibility());

        // The shown dua only has to be one of the ar_dua values (column 0) in the shipped asset,
        // since the test does not fix which row the app picks.
        assertTrue(shippedDuas(0).contains(text(home, R.id.duaDescriptionTextView)));

        assertEquals(today.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), text(home, R.id.dayTextView));
        // The date label is a comma, the day of the month and a space, so on the 7th it reads ",7
        // ".
        assertEquals("," + today.get(Calendar.DATE) + " ", text(home, R.id.dateTextView));
        assertFalse(text(home, R.id.hMonthTextView).trim().isEmpty());
        // Only a lower bound is checked, so the Hijri conversion is not repeated here.
        assertTrue(Integer.parseInt(text(home, R.id.hYearTextView).trim()) >= 1447);
    }

    @Test
    public void withoutNetworkTheSnackbarSaysSo() throws Exception {
        afterSplash(defaultUser());
        deviceAt(51.5074, -0.1278, "London", "GB");
        // Clears the active network before the activity starts, even though afterSplash had set
        // BaseActivity.isConnected to true.
        network(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("snackbar", () -> "No Internet Connection Available".equals(snackbarText(activity)));
        assertEquals("", text(activity.findViewById(R.id.main_frame), R.id.nextNamazTextView));
    }

    @Test
    public void aPlaceTheGeocoderCannotNameAsksForNoPrayerTimes() throws Exception {
        afterSplash(defaultUser());
        // A null locality makes GeocoderShadow answer with an empty list, so no place name is
        // found.
        deviceAt(51.5074, -0.1278, null, null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.main_frame);
        waitUntil("city", () -> "Not Found".equals(text(home, R.id.locationTextView)));
        // Waits until the position reaches the stored row, then settles so that later emissions of
        // the row are in before the city is checked.
        waitUntil("position saved", () -> userRow().getLat() != 0);
        settle();
        assertEquals("", userRow().getUserLocation());
        // With no city, no prayer rows are cached under London.
        assertTrue(onIo(() -> db().prayerDao().getPrayerAllTime("London,GB", 1, "STANDARD")).isEmpty());
        assertEquals("", text(home, R.id.nextNamazTextView));
    }

    @Test
    public void deniedLocationPermissionShowsItsToast() throws Exception {
        // No deviceAt here, so location permission is not granted and the activity asks for it
        // once the looper idles.
        afterSplash(defaultUser());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Denial is delivered by calling the result callback directly with the same request code
        // and permissions.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow location to make application properly", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationToggleAndSharing() throws Exception {
        UserData saved = defaultUser();
        saved.setUserLocation("London,GB");
        // With auto time off, the home screen shows the user's stored times, so the test needs no
        // prayer fetch.
        saved.setAutoTime(false);
        afterSplash(saved);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.main_frame);
        waitUntil("manual times", () -> !text(home, R.id.nextNamazTextView).isEmpty());

        home.findViewById(R.id.notificationModeTextView).performClick();
        // The label changes at once, but the row is saved on another thread, so the next line
        // polls the database.
        assertEquals("Off", text(home, R.id.notificationModeTextView));
        waitUntil("notification off saved", () -> !userRow().isNotification());
        // Lets the Off row's emission reach BaseActivity.mUserData before the second click, so the
        // second toggle starts from the saved state.
        settle();
        home.findViewById(R.id.notificationModeTextView).performClick();
        assertEquals("On", text(home, R.id.notificationModeTextView));
        waitUntil("notification on saved", () -> userRow().isNotification());

        home.findViewById(R.id.shareImageView).performClick();
        // Takes the intent the click started; each call removes it from the shadow's queue.
        Intent shareApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shareApp.getAction());
        assertTrue(shareApp.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.obbeno.calender.islammuk"));

        // The dua share text includes the dua, so the test waits until the dua is shown.
        waitUntil("dua", () -> !text(home, R.id.duaDescriptionTextView).isEmpty());
        home.findViewById(R.id.shareDuaTextView).performClick();
        Intent shareDua = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shareDua.getAction());
        assertEquals("text/plain", shareDua.getType());
        assertTrue(shareDua.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                text(home, R.id.duaTitleTextView) + ": " + text(home, R.id.duaDescriptionTextView)));
    }

    @Test
    public void eachTileOpensItsScreenAndBackReturns() throws Exception {
        UserData saved = defaultUser();
        saved.setUserLocation("London,GB");
        saved.setAutoTime(false);
        afterSplash(saved);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("manual times", () -> !text(activity.findViewById(R.id.main_frame), R.id.nextNamazTextView).isEmpty());
        // Each pair is a view on the home screen and the screen class it must open. Some screens
        // can be reached from several tiles.
        Object[][] tiles = {
                {R.id.settingImageView, SettingFragment.class}, {R.id.midNevPrayerTime, NamazTimeFragment.class},
                {R.id.nevPrayerTiming, NamazTimeFragment.class}, {R.id.viewAllTextView, NamazTimeFragment.class},
                {R.id.nevEvent, EventFragment.class}, {R.id.nevDua, DuaFragment.class}, {R.id.viewAllDuaTextView, DuaFragment.class},
                {R.id.nevQuran, SurahListFragment.class}, {R.id.midNevQuran, SurahListFragment.class},
                {R.id.nevQibla, KaabaLocatorFragment.class}, {R.id.midNevMosqueFinder, MosqueFinderFragment.class},
                {R.id.midNevMosquePin, PinMosqueFragment.class}};
        for (Object[] tile : tiles) {
            activity.findViewById((Integer) tile[0]).performClick();
            // Idling lets the fragment transaction from the click commit before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tile[1], current(activity).getClass());
            // Uses the opened screen's own back view. The loop needs MainFragment back in place
            // before the next tile is tapped.
            current(activity).getView().findViewById(R.id.back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(current(activity) instanceof MainFragment);
        }
    }

    @Test
    public void rotatingKeepsTheOpenScreenAndItsBackStack() throws Exception {
        afterSplash(inLondon());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("home", () -> !text(controller.get().findViewById(R.id.main_frame), R.id.nextNamazTextView).isEmpty());
        open(controller.get(), R.id.settingImageView, SettingFragment.class);
        // Recreates the activity as on a configuration change. The fragment manager must restore
        // SettingFragment and its back-stack entry.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertEquals(SettingFragment.class, current(activity).getClass());
        // The single entry comes from opening the settings screen over home.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof MainFragment);
    }

    @Test
    public void returningFromTheDoNotDisturbSettingsDoesNotReopenThem() throws Exception {
        MainActivity activity = home(inLondon());
        Intent settings = null;
        // Takes every intent the home screen started and keeps the do-not-disturb settings one.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS.equals(i.getAction())) settings = i;
        }
        // Sends a cancelled result back, as if the user left the settings screen without granting
        // access.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // None of the intents started after the result may open the do-not-disturb settings again.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS.equals(i.getAction()));
        }
    }

    @Test
    public void manualModeShowsTheNextOfTheUsersOwnTimes() throws Exception {
        UserData saved = defaultUser();
        saved.setUserLocation("London,GB");
        saved.setAutoTime(false);
        saved.setAsarTime("11:59 PM");
        afterSplash(saved);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = activity.findViewById(R.id.main_frame);
        waitUntil("manual times", () -> !text(home, R.id.nextNamazTextView).isEmpty());
        assertEquals("London,GB", text(home, R.id.locationTextView));
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        // Before noon the test expects FAJAR shown as 12:00 PM. From noon on it expects ASAR at
        // the stored 11:59 PM, the last minute of the day.
        assertEquals(morning ? "FAJAR" : "ASAR", text(home, R.id.nextNamazTextView));
        assertEquals(morning ? "12:00 PM" : "11:59 PM", text(home, R.id.timeTextView));
        // Manual mode caches no prayer rows for the city.
        assertTrue(onIo(() -> db().prayerDao().getPrayerAllTime("London,GB", 1, "STANDARD")).isEmpty());
    }

    @Test
    public void isConnectedFollowsTheNetwork() throws Exception {
        afterSplash(defaultUser());
        // Reset after afterSplash set it to true, so the first wait shows that the activity itself
        // marks the network as connected.
        BaseActivity.isConnected = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("connected", () -> BaseActivity.isConnected);
        network(false);
        // The broadcast makes the app read the network state again; the shadow's active network is
        // what it then sees.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("disconnected", () -> !BaseActivity.isConnected);
        network(true);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil("connected again", () -> BaseActivity.isConnected);
    }
}
