/*
 * Checks the prayer time screen and the screens around it. Automatic times are compared with
 * HomeTest's stubbed timings, and the tests cover switching to manual times and editing one,
 * choosing a calculation method or school and seeing the times follow, the repository's cached
 * days, and the notification settings with the policy and how-to pages. Stubbed times are 24-hour
 * strings while the screen shows 12-hour text, so expectations pass through ampm first. Saved
 * choices are read back from the user row with waits, because the writes and reloads finish later
 * than the clicks.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TimePicker;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.dbhealper.PrayerTimeRepository;
import com.obbeno.calender.islammuk.fragments.HowToFragment;
import com.obbeno.calender.islammuk.fragments.MathodSelectionFragment;
import com.obbeno.calender.islammuk.fragments.NamazTimeFragment;
import com.obbeno.calender.islammuk.fragments.PolicyFragment;
import com.obbeno.calender.islammuk.fragments.SchoolSelectionFragment;
import com.obbeno.calender.islammuk.fragments.SettingFragment;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.util.Status;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class PrayerTimesTest extends AppTest {

    /**
     * Turns the first five characters, an "HH:mm" time, into English 12-hour text: "05:30 (BST)"
     * becomes "05:30 AM" and "17:05" becomes "05:05 PM". Input shorter than five characters
     * throws.
     */
    private static String ampm(String hhmm) throws Exception {
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(hhmm.substring(0, 5)));
    }

    /**
     * Each prayer row is an included layout whose namazTimeTextView holds the shown time.
     */
    private static String row(View screen, int id) {
        return text(screen.findViewById(id), R.id.namazTimeTextView);
    }

    /**
     * A filled Isha row stands for the whole table having loaded.
     */
    private static void waitForTimes(View screen) throws Exception {
        waitUntil("prayer times", () -> !row(screen, R.id.namazIsha).isEmpty());
    }

    @Test
    public void autoTimesAreTheStubsForTodayWithTheUsersJumma() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevPrayerTiming, NamazTimeFragment.class);
        waitForTimes(screen);
        // Method 1 and school 0 match the user's stored choices, as the method and school cards
        // checked below confirm.
        JSONObject today = HomeTest.stubTimings(Calendar.getInstance(), 1, 0);
        assertEquals(ampm(today.getString("Fajr")), row(screen, R.id.namazFajar));
        assertEquals(ampm(today.getString("Dhuhr")), row(screen, R.id.namazZuhr));
        assertEquals(ampm(today.getString("Asr")), row(screen, R.id.namazAsr));
        assertEquals(ampm(today.getString("Maghrib")), row(screen, R.id.namazMagrib));
        assertEquals(ampm(today.getString("Isha")), row(screen, R.id.namazIsha));
        // Jumma shows a fixed 12:00 PM rather than a stubbed time.
        assertEquals("12:00 PM", row(screen, R.id.namazJumma));
        assertEquals("University of Islamic Sciences, Karachi", text(screen.findViewById(R.id.calculationCardNamaz), R.id.selectedMethodTextView));
        // The leading space is part of the expected label.
        assertEquals(" Shafi (Standard)", text(screen.findViewById(R.id.schoolCardNamaz), R.id.selectedMethodTextView));
    }

    @Test
    public void withoutNetworkTheSnackbarSaysSo() throws Exception {
        // The network helper and the static flag are both off before the main screen is built. The
        // home snackbar is awaited first, so the snackbar found later is the prayer screen's own.
        network(false);
        afterSplash(inLondon());
        BaseActivity.isConnected = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("home's snackbar", () -> snackbarText(activity) != null);
        View screen = open(activity, R.id.nevPrayerTiming, NamazTimeFragment.class);
        waitUntil("snackbar", () -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("No Internet Connection Available", text(screen, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void manualTimesAreTheUsersAndARowSetsItsTime() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevPrayerTiming, NamazTimeFragment.class);
        waitForTimes(screen);

        // In auto mode, tapping Fajr opens no dialog, while Jumma still opens one.
        screen.findViewById(R.id.namazFajar).performClick();
        assertSame("auto mode edits no prayer", null, ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.namazJumma).performClick();
        Dialog jumma = ShadowDialog.getLatestDialog();
        assertTrue(jumma.isShowing());
        jumma.dismiss();

        UserData before = BaseActivity.mUserData;
        // Switching to manual fills every row with 12:00 PM until a row is edited.
        screen.findViewById(R.id.manualTextView).performClick();
        waitUntil("manual times", () -> row(screen, R.id.namazFajar).equals("12:00 PM"));
        // Room's copy of the saved row replaces mUserData; a copy landing mid-dialog would drop the edit
        waitUntil("manual row loaded", () -> BaseActivity.mUserData != before && !BaseActivity.mUserData.isAutoTime());
        settle();
        assertEquals("12:00 PM", row(screen, R.id.namazIsha));
        assertTrue(!userRow().isAutoTime());

        screen.findViewById(R.id.namazFajar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Guards against reading the dismissed Jumma dialog again.
        assertNotSame(jumma, dialog);
        // Picking 5:30 and confirming updates the row at once, and the saved fajarTime later, in
        // the same 12-hour form.
        TimePicker picker = dialog.findViewById(R.id.namazTimeSelector);
        picker.setHour(5);
        picker.setMinute(30);
        dialog.findViewById(R.id.timeSelectBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05:30 AM", row(screen, R.id.namazFajar));
        waitUntil("fajar saved", () -> "05:30 AM".equals(userRow().getFajarTime()));
    }

    @Test
    public void choosingAMethodSavesItAndTheTimesFollowIt() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevPrayerTiming, NamazTimeFragment.class);
        waitForTimes(screen);
        // The method list replaces the prayer screen; after back the prayer screen is rebuilt, so
        // its view is fetched again.
        View list = open(activity, R.id.calculationCardNamaz, MathodSelectionFragment.class);
        RadioButton mwl = choice(list, "Muslim World League");
        mwl.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choice(list, "Muslim World League").isChecked());
        assertEquals(1, checkedCount(list));
        // Muslim World League is stored as method 3, and the times then follow the stubs for
        // method 3 and school 0.
        waitUntil("method saved", () -> userRow().getCalculationMethod() == 3);

        list.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = current(activity).getView();
        assertEquals("Muslim World League", text(again.findViewById(R.id.calculationCardNamaz), R.id.selectedMethodTextView));
        JSONObject mwlTimes = HomeTest.stubTimings(Calendar.getInstance(), 3, 0);
        waitUntil("method 3 times", () -> ampm(mwlTimes.getString("Isha")).equals(row(again, R.id.namazIsha)));
        assertEquals(ampm(mwlTimes.getString("Fajr")), row(again, R.id.namazFajar));
    }

    @Test
    public void aNewMethodUnchecksTheOneCheckedOffScreen() throws Exception {
        // The user starts with a stored method whose row is checked but off screen when the list
        // opens.
        UserData user = inLondon();
        user.setCalculationMethod(14);
        MainActivity activity = home(user);
        waitForTimes(open(activity, R.id.nevPrayerTiming, NamazTimeFragment.class));
        View list = open(activity, R.id.calculationCardNamaz, MathodSelectionFragment.class);
        choice(list, "Muslim World League").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Position 13 brings that row into view so choice can find it; a recycled row must not
        // keep its old check after another method was chosen.
        recycler.scrollToPosition(13);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(choice(list, "Spiritual Administration of Muslims of Russia").isChecked());
    }

    @Test
    public void theRepositoryKeepsEveryCachedDay() throws Exception {
        // The callback receives today's and tomorrow's times; here only the fact that it ran
        // matters.
        AtomicBoolean loaded = new AtomicBoolean();
        PrayerTimeRepository repository = new PrayerTimeRepository(app, Calendar.getInstance(), "London,GB",
                afterSplash(inLondon()), (today, tomorrow) -> loaded.set(true));
        waitUntil("times", loaded::get);
        assertEquals(Status.status.SUCCESS, repository.getAllPrayerTime().getStatus());
        // The repository's list must have as many days as the prayer table holds for that city
        // key, method 1 and "STANDARD".
        assertEquals(onIo(() -> db().prayerDao().getPrayerAllTime("London,GB", 1, "STANDARD")).size(),
                repository.getAllPrayerTime().getData().size());
    }

    @Test
    public void hanafiSchoolMakesAsrLater() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevPrayerTiming, NamazTimeFragment.class);
        waitForTimes(screen);
        // Asr under the default Shafi school, kept for the comparison at the end.
        String shafiAsr = row(screen, R.id.namazAsr);
        View list = open(activity, R.id.schoolCardNamaz, SchoolSelectionFragment.class);
        choice(list, "Hanafi").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, checkedCount(list));
        // Hanafi is stored as school 1, and the expected Asr comes from the stubs for method 1 and
        // school 1.
        waitUntil("school saved", () -> userRow().getSchool() == 1);

        list.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View again = current(activity).getView();
        assertEquals("Hanafi", text(again.findViewById(R.id.schoolCardNamaz), R.id.selectedMethodTextView));
        String hanafiAsr = ampm(HomeTest.stubTimings(Calendar.getInstance(), 1, 1).getString("Asr"));
        waitUntil("hanafi asr", () -> hanafiAsr.equals(row(again, R.id.namazAsr)));
        SimpleDateFormat f = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        // Both strings parse onto the same default day, so after means later within the day.
        assertTrue(f.parse(hanafiAsr).after(f.parse(shafiAsr)));
    }

    @Test
    public void settingsAreSavedAndOpenPolicyAndHowTo() throws Exception {
        MainActivity activity = home(inLondon());
        View settings = open(activity, R.id.settingImageView, SettingFragment.class);
        // Defaults read Enabled and Full, and each card toggles between its two labels.
        assertEquals("Enabled", text(settings, R.id.selectedNotificTextView));
        assertEquals("Full", text(settings, R.id.selectedTypeTextView));

        // Each click waits for the saved row and settles before the next, so every toggle starts
        // from the stored state; two clicks per card return to Enabled and Full.
        settings.findViewById(R.id.notificationCard).performClick();
        assertEquals("Mute", text(settings, R.id.selectedNotificTextView));
        waitUntil("muted", () -> !userRow().isNotification());
        settle();
        settings.findViewById(R.id.typeCard).performClick();
        assertEquals("Short", text(settings, R.id.selectedTypeTextView));
        waitUntil("short", () -> userRow().isShort());
        settle();
        settings.findViewById(R.id.notificationCard).performClick();
        waitUntil("enabled", () -> userRow().isNotification());
        settle();
        settings.findViewById(R.id.typeCard).performClick();
        assertEquals("Enabled", text(settings, R.id.selectedNotificTextView));
        assertEquals("Full", text(settings, R.id.selectedTypeTextView));
        waitUntil("enabled and full", () -> userRow().isNotification() && !userRow().isShort());

        // Each page loads its own address into a WebView; back pops the policy page before the
        // how-to card is opened.
        View policy = open(activity, R.id.privacyCard, PolicyFragment.class);
        assertEquals("https://app-site.example/privacy-policy/", shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View howTo = open(activity, R.id.howToCard, HowToFragment.class);
        assertEquals("https://prayer-calendar.example/how-to-use/", shadowOf((WebView) howTo.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Searches only attached children, so a row scrolled off screen is not found and the test
     * fails with its name.
     */
    private static RadioButton choice(View list, String name) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            RadioButton button = (RadioButton) recycler.getChildAt(i);
            if (button.getText().toString().equals(name)) return button;
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Counts checked buttons among the attached rows only.
     */
    private static int checkedCount(View list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        int checked = 0;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((RadioButton) recycler.getChildAt(i)).isChecked()) checked++;
        }
        return checked;
    }
}
