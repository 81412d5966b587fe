/*
 * Builds MainActivity once a default user row is stored and checks the start-up screen:
 * MainFragment sits in main_frame, the next-prayer view exists, and the notification label reads
 * "On" straight away, without waiting for network or database work.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.fragments.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BuildTest extends AppTest {
    @Test
    public void mainActivityShowsTheHomeScreenInMainFrame() throws Exception {
        afterSplash(defaultUser());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(current(activity) instanceof MainFragment);
        assertNotNull(activity.findViewById(R.id.nextNamazTextView));
        assertEquals("On", text(activity.findViewById(R.id.main_frame), R.id.notificationModeTextView));
    }
}
