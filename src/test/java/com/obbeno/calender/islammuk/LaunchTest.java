/*
 * Drives the app's launch path in Robolectric: the splash screen, its choice between onboarding
 * and the main screen, the default user row written on a first run, and the three onboarding
 * pages. The main looper is advanced by hand, so the measured splash time comes from the looper's
 * clock rather than wall time. Started activities are read from the shadow queue in launch order.
 * The "userfirsttime" flag in the "DoctorPrefrance1" preferences decides which branch the splash
 * takes: it is unset in the first test and set to true in the second.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.obbeno.calender.islammuk.activities.IntroductionActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.activities.SplashActivity;
import com.obbeno.calender.islammuk.models.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunStoresTheDefaultUserAndOpensTheOnboarding() throws Exception {
        // Taken before setup, so the measured time covers everything from creation to the start of
        // the next activity.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper in 100 ms steps until a start appears. It peeks so the intent stays
        // queued for the read below, and the 10 s cap ends the loop if the splash never leaves.
        while (shadowOf(splash).peekNextStartedActivity() == null && SystemClock.uptimeMillis() - created < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        long shown = SystemClock.uptimeMillis() - created;
        // The step size sets the tolerance: a 3000 ms delay is seen after 30 steps, at about 3000
        // ms, and the window allows some setup time and one late step.
        assertTrue("about 3 s of splash, was " + shown, shown >= 2900 && shown <= 3300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());

        // The default user is written off the main thread, so the test waits for exactly one row
        // before reading it.
        waitUntil("default user row", () -> onIo(() -> db().userDataDao().getUserDataSimple().size() == 1));
        UserData user = userRow();
        assertEquals(1, user.getCalculationMethod());
        assertEquals(0, user.getSchool());
        assertTrue(user.isNotification());
        assertTrue(user.isAutoTime());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterRunOpensMainActivity() throws Exception {
        // Marks onboarding as done, which sends the splash to the main screen instead.
        app.getSharedPreferences("DoctorPrefrance1", Context.MODE_PRIVATE).edit().putBoolean("userfirsttime", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds outlasts the roughly 3 s splash delay measured in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingHasThreePagesAndTheLastOneLeads() throws Exception {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        // Opening the onboarding alone sets the flag, so a later launch skips it.
        assertTrue(app.getSharedPreferences("DoctorPrefrance1", Context.MODE_PRIVATE).getBoolean("userfirsttime", false));
        ViewPager pager = intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last page without animation. The ViewPager keeps neighbouring
        // pages as children in no fixed order, so the loop picks the child whose txt_tittle3 is
        // shown, with the last child as fallback.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.txt_tittle3).getVisibility() == View.VISIBLE) page = pager.getChildAt(i);
        }
        assertEquals(intro.getString(R.string.hospitaltittle1), text(page, R.id.txt_tittle1));

        // txt_tittle3 on the last page opens a web page through an ACTION_VIEW intent. This is
        // checked before the continue button adds the next start to the queue.
        page.findViewById(R.id.txt_tittle3).performClick();
        Intent howTo = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, howTo.getAction());
        assertEquals("https://app-site.example/how-to-use/", howTo.getDataString());

        TextView cont = page.findViewById(R.id.btn_continue);
        assertEquals(View.VISIBLE, cont.getVisibility());
        cont.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void earlierPagesHideTheContinueButton() throws Exception {
        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // Without any paging, the first child is the first page, whose continue button and
        // txt_tittle3 link stay hidden.
        View first = pager.getChildAt(0);
        assertEquals(intro.getString(R.string.slidetitle1), text(first, R.id.txt_tittle1));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btn_continue).getVisibility());
        assertFalse(first.findViewById(R.id.txt_tittle3).getVisibility() == View.VISIBLE);
    }
}
