/*
 * Brings the app up as a user would and reports its home screen, with each step driven by hand on
 * Robolectric's main looper. System properties choose the time zone and device position before any
 * activity is built. The splash is then pumped in 100 ms steps until it starts its next activity,
 * and that activity's intent decides whether the onboarding pages are walked first. Whichever
 * intent comes last launches MainActivity, whose texts are awaited, printed and finally drawn into
 * a bitmap saved as PNG.
 */
package com.obbeno.calender.islammuk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obbeno.calender.islammuk.activities.IntroductionActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.TimeZone;

/**
 * The app's start on its host here, not a test: the stub server behind the URL settings, the device
 * in London (or at -Dstart.lat, -Dstart.lng, -Dstart.city, -Dstart.country, -Dstart.tz), the
 * launcher SplashActivity, the onboarding on a first run, then the home screen's texts printed and
 * its picture written to target/home.png. Run by the README's start command only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // The zone is set first, before any activity exists, so date and prayer texts computed
        // later use it.
        TimeZone.setDefault(TimeZone.getTimeZone(System.getProperty("start.tz", "Europe/London")));
        network(true);
        deviceAt(Double.parseDouble(System.getProperty("start.lat", "51.5074")), Double.parseDouble(System.getProperty("start.lng", "-0.1278")),
                System.getProperty("start.city", "London"), System.getProperty("start.country", "GB"));

        // The loop after this has no time limit: it advances the clock 100 ms at a time until the
        // splash has started an activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (shadowOf(splash).peekNextStartedActivity() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A first run goes to IntroductionActivity; otherwise the splash's intent is used for
        // MainActivity unchanged.
        if (next.getComponent().getClassName().equals(IntroductionActivity.class.getName())) {
            IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next).setup().get();
            ViewPager pager = intro.findViewById(R.id.viewpager);
            // Page 0 shows on opening, so paging starts at 1; each page gets a second of looper
            // time, so a pager of 3 pages takes 2 s.
            for (int page = 1; page < pager.getAdapter().getCount(); page++) {
                pager.setCurrentItem(page);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // Only pages the ViewPager holds as children are searched, and every visible continue
            // button is clicked.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(R.id.btn_continue);
                if (button.getVisibility() == View.VISIBLE) button.performClick();
            }
            // The intent the onboarding started replaces the splash's one.
            next = shadowOf(intro).getNextStartedActivity();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View home = main.findViewById(R.id.main_frame);
        waitUntil("the home screen", () -> !text(home, R.id.locationTextView).isEmpty() && !text(home, R.id.nextNamazTextView).isEmpty()
                && !text(home, R.id.duaDescriptionTextView).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Date:        " + text(home, R.id.dayTextView) + text(home, R.id.dateTextView) + text(home, R.id.monthTextView));
        System.out.println("Hijri:       " + text(home, R.id.hDateTextView) + text(home, R.id.hMonthTextView) + text(home, R.id.hYearTextView));
        System.out.println("City:        " + text(home, R.id.locationTextView));
        System.out.println("Next prayer: " + text(home, R.id.nextNamazTextView) + " " + text(home, R.id.timeTextView));
        System.out.println("Dua:         " + text(home, R.id.duaDescriptionTextView) + " / " + text(home, R.id.duaTitleTextView));

        View root = main.getWindow().getDecorView();
        // The xhdpi qualifier gives 2 pixels per dp, so the 360 by 640 dp screen is 720 by 1280
        // pixels; NATIVE graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen:      " + png.getAbsolutePath());
        stopServer();
    }
}
