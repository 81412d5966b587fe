/*
 * Drives the Quran, dua and event screens of MainActivity under Robolectric and checks what their
 * RecyclerViews show. Each Quran test opens the surah list through quran(), finds rows by their
 * English title with row(), clicks them and runs the main looper so the fragment change is done
 * before the next view is read. The offline cases wait until Room holds the server's data, stop
 * the server, load again, and restart the server in a finally block so a failed assertion still
 * leaves it running. Error cases read the Snackbar's text and action views by the design library's
 * ids.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.fragments.DuaFragment;
import com.obbeno.calender.islammuk.fragments.EventFragment;
import com.obbeno.calender.islammuk.fragments.SurahDetailFragment;
import com.obbeno.calender.islammuk.fragments.SurahListFragment;
import com.obbeno.calender.islammuk.models.SuraName;

import org.junit.Test;

import java.util.List;

public class ReadingTest extends AppTest {

    /**
     * Every screen here (surah list, ayah list, duas and events) keeps its rows in a view with
     * this same id, so one lookup serves them all.
     */
    private static RecyclerView list(View screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * Searches only the rows the RecyclerView has laid out as children, not every adapter item, so
     * a title past the laid-out rows fails with "not listed" even when the adapter holds it.
     */
    private static View row(View screen, String englishName) {
        RecyclerView recycler = list(screen);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (text(recycler.getChildAt(i), R.id.soratTitleEnglishTextView).equals(englishName)) return recycler.getChildAt(i);
        }
        throw new AssertionError(englishName + " not listed");
    }

    /**
     * Returns once the surah list has at least one row; callers then read the screen again through
     * current(activity) rather than keeping this view.
     */
    private MainActivity quran() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevQuran, SurahListFragment.class);
        waitUntil("surahs", () -> list(screen).getChildCount() > 0);
        return activity;
    }

    @Test
    public void surahListComesFromTheServerThenFromRoom() throws Exception {
        MainActivity activity = quran();
        View screen = current(activity).getView();
        assertEquals(4, list(screen).getAdapter().getItemCount());
        assertEquals("سُورَةُ ٱلْفَاتِحَةِ", text(row(screen, "Al-Faatiha"), R.id.soratTitleArabicTextView));
        assertEquals("سُورَةُ النَّاسِ", text(row(screen, "An-Naas"), R.id.soratTitleArabicTextView));
        // The server is stopped next, so the test first waits for all 4 names to be in Room; the
        // second open must be able to read them from there.
        waitUntil("names stored", () -> onIo(() -> db().surahNameDao().getSurahNames()).size() == 4);

        stopServer();
        try {
            screen.findViewById(R.id.back).performClick();
            // Runs the queued main-looper work so the back navigation is finished before the list
            // is opened again.
            shadowOf(Looper.getMainLooper()).idle();
            View again = open(activity, R.id.nevQuran, SurahListFragment.class);
            waitUntil("surahs from Room", () -> list(again).getChildCount() > 0);
            assertEquals(4, list(again).getAdapter().getItemCount());
            assertEquals("سُورَةُ الإِخْلَاصِ", text(row(again, "Al-Ikhlaas"), R.id.soratTitleArabicTextView));
        } finally {
            startServer();
        }
    }

    @Test
    public void alFatihaShowsItsSevenAyahsInThreeLanguagesAndIsKept() throws Exception {
        MainActivity activity = quran();
        row(current(activity).getView(), "Al-Faatiha").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click must have swapped in the detail fragment; its view is read only after the
        // looper has run.
        assertEquals(SurahDetailFragment.class, current(activity).getClass());
        View surah = current(activity).getView();
        waitUntil("ayahs", () -> list(surah).getChildCount() > 0);
        assertEquals(7, list(surah).getAdapter().getItemCount());
        View first = list(surah).getChildAt(0);
        // The English and Urdu texts carry the "1. " ayah number and the Arabic does not; row 1 in
        // English begins with "2. ", so the number follows the ayah's position.
        assertEquals("بِسْمِ اللَّهِ الرَّحْمَٰنِ الرَّحِيمِ ۝", text(first, R.id.ayahArTextView));
        assertEquals("1. In the name of Allah, the Beneficent, the Merciful.", text(first, R.id.ayahEnTextView));
        assertEquals("1. اللہ کے نام سے شروع جو بہت مہربان رحمت والا", text(first, R.id.ayahUrTextView));
        assertTrue(text(list(surah).getChildAt(1), R.id.ayahEnTextView).startsWith("2. Praise be to Allah"));
        waitUntil("ayahs stored", () -> onIo(() -> db().surahAyahDao().getAyahForSurah(1)).size() == 7);

        stopServer();
        try {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            View names = current(activity).getView();
            waitUntil("surahs from Room", () -> list(names).getChildCount() > 0);
            settle();
            assertEquals(4, list(names).getAdapter().getItemCount());
            row(names, "Al-Faatiha").performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View again = current(activity).getView();
            waitUntil("ayahs from Room", () -> list(again).getChildCount() > 0);
            assertEquals(7, list(again).getAdapter().getItemCount());
            assertEquals("1. In the name of Allah, the Beneficent, the Merciful.", text(list(again).getChildAt(0), R.id.ayahEnTextView));
            assertEquals("1. اللہ کے نام سے شروع جو بہت مہربان رحمت والا", text(list(again).getChildAt(0), R.id.ayahUrTextView));
        } finally {
            startServer();
        }
    }

    @Test
    public void aSurahTheServerLacksShowsTheErrorAndReloadAsksAgain() throws Exception {
        // Two names go into Room before the list opens, so an Al-Baqara row exists to click; onIo
        // needs a return value, hence the null.
        onIo(() -> {
            db().surahNameDao().insert(new SuraName(1, "سُورَةُ ٱلْفَاتِحَةِ", "Al-Faatiha", "The Opening", 7, "Meccan"));
            db().surahNameDao().insert(new SuraName(2, "سورة البقرة", "Al-Baqara", "The Cow", 286, "Medinan"));
            return null;
        });
        MainActivity activity = quran();
        row(current(activity).getView(), "Al-Baqara").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View surah = current(activity).getView();
        waitUntil("error", () -> surah.findViewById(android.support.design.R.id.snackbar_text) != null);
        // "Not Found" is what the surah screen shows for the server's answer to the surah it
        // lacks.
        assertEquals("Not Found", text(surah, android.support.design.R.id.snackbar_text));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        View names = current(activity).getView();
        waitUntil("surahs", () -> list(names).getChildCount() > 0);
        // The server stops only after the list has loaded, so just the ayah request for Al-Faatiha
        // fails and the Snackbar offers its action.
        stopServer();
        row(names, "Al-Faatiha").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View fatiha = current(activity).getView();
        waitUntil("error", () -> fatiha.findViewById(android.support.design.R.id.snackbar_action) != null);
        // Restarted before the action is clicked, so the reload the action starts can reach the
        // server and put all 7 ayahs into the same view.
        startServer();
        fatiha.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitUntil("ayahs after reload", () -> list(fatiha).getChildCount() > 0);
        assertEquals(7, list(fatiha).getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheSurahSaysSo() throws Exception {
        MainActivity activity = quran();
        // The static flag is cleared only after the list has loaded, so only the surah screen sees
        // no connection; nothing here sets it back.
        BaseActivity.isConnected = false;
        row(current(activity).getView(), "An-Naas").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View surah = current(activity).getView();
        waitUntil("error", () -> surah.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("No Internet Connection Available", text(surah, android.support.design.R.id.snackbar_text));
    }

    @Test
    public void duasListEveryRowOfTheShippedDatabase() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevDua, DuaFragment.class);
        waitUntil("duas", () -> list(screen).getChildCount() > 0);
        // Columns 0 and 1 of the shipped rows are compared with the views in that order: column 0
        // with the description, column 1 with the title.
        List<String> arabic = shippedDuas(0), english = shippedDuas(1);
        assertEquals(arabic.size(), list(screen).getAdapter().getItemCount());
        // The count check above covers every item; this loop checks only the rows laid out,
        // matched by position.
        for (int i = 0; i < list(screen).getChildCount(); i++) {
            View row = list(screen).getChildAt(i);
            assertEquals(arabic.get(i), text(row, R.id.duaDescriptionTextView));
            assertEquals(english.get(i), text(row, R.id.duaTitleTextView));
        }
    }

    @Test
    public void eventsListTheTenEvents() throws Exception {
        MainActivity activity = home(inLondon());
        View screen = open(activity, R.id.nevEvent, EventFragment.class);
        // No wait here: a single looper run is expected to fill the events list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, list(screen).getAdapter().getItemCount());
        // The second row, at index 1, is the one titled Event1.
        View second = list(screen).getChildAt(1);
        assertEquals("Event1", text(second, R.id.eventTitleTextView));
        assertEquals("1-12-19", text(second, R.id.eventDateTV));
    }
}
