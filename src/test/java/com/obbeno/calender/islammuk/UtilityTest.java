/*
 * Checks the app's smaller pieces one at a time: the manifest's broadcast receivers, the
 * preference accessors, the directions JSON parser, Islamic month names, and the Room DAOs for
 * user data, prayer days and mosques. Receiver checks ask the package manager for matches and
 * capture standard output to see a broadcast handled. DAO tests make their writes and reads
 * through onIo and assert on what those calls return.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.obbeno.calender.islammuk.dbhealper.MosqueDao;
import com.obbeno.calender.islammuk.dbhealper.PrayerDao;
import com.obbeno.calender.islammuk.dbhealper.UserDataDao;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.receivers.AlarmReceiver;
import com.obbeno.calender.islammuk.receivers.AlarmReceiverAzan;
import com.obbeno.calender.islammuk.receivers.ServiceStartup;
import com.obbeno.calender.islammuk.util.DirectionsJSONParser;
import com.obbeno.calender.islammuk.util.IslamicCalenderUnil;
import com.obbeno.calender.islammuk.util.PreferanceUtil;

import org.json.JSONObject;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UtilityTest extends AppTest {

    /**
     * Collects the class names of receivers whose manifest filters match the intent, with no query
     * flags.
     */
    private List<String> receiversFor(Intent intent) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) names.add(info.activityInfo.name);
        return names;
    }

    @Test
    public void receiversAreRegisteredAndReceive() throws Exception {
        assertTrue(receiversFor(new Intent(Intent.ACTION_BOOT_COMPLETED)).contains(ServiceStartup.class.getName()));
        assertTrue(receiversFor(new Intent("android.media.action.DISPLAY_NOTIFICATION").addCategory(Intent.CATEGORY_DEFAULT))
                .contains(AlarmReceiver.class.getName()));
        // Checked by component rather than by intent: getReceiverInfo finds a declared receiver
        // even without a filter, and throws NameNotFoundException for an undeclared one.
        assertEquals(AlarmReceiverAzan.class.getName(),
                app.getPackageManager().getReceiverInfo(new ComponentName(app, AlarmReceiverAzan.class), 0).name);

        // Standard output is swapped for a buffer so printed text can be searched; the original is
        // restored in finally even if the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            // This explicit broadcast goes to its component; only the boot text is waited on, so
            // its effect is not checked.
            app.sendBroadcast(new Intent().setComponent(new ComponentName(app, AlarmReceiverAzan.class)));
            waitUntil("boot seen", () -> printed.toString().contains("Boot Detected"));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void preferencesGiveTheirDefaultsThenWhatIsSet() {
        // init is given the app before the other calls; clearData removes values left by earlier
        // tests so the defaults below show.
        PreferanceUtil.init(app);
        PreferanceUtil.clearData();
        assertEquals("", PreferanceUtil.getUserLocation());
        // With nothing stored, a time getter returns the default it is passed, here "05:00 AM".
        assertEquals("05:00 AM", PreferanceUtil.getFajarTime("05:00 AM"));
        assertTrue(PreferanceUtil.getIsAutoNamazTime());
        assertTrue(PreferanceUtil.getIsNotificationEnable());
        assertFalse(PreferanceUtil.getIsShortAzan());
        assertEquals(1, PreferanceUtil.getCalculationMethod());
        assertEquals(0, PreferanceUtil.getSchool());
        assertEquals(0f, PreferanceUtil.getLatitude(), 0f);

        PreferanceUtil.setUserLocation("London,GB");
        PreferanceUtil.setFajarTime("06:10 AM");
        PreferanceUtil.setIshaTime("07:40 PM");
        PreferanceUtil.setIsAutoNamazTime(false);
        PreferanceUtil.setIsShortAzan(true);
        PreferanceUtil.setCalculationMethod(3);
        PreferanceUtil.setSchool(1);
        PreferanceUtil.setLatitude(51.5f);
        PreferanceUtil.setLongitude(-0.12f);
        assertEquals("London,GB", PreferanceUtil.getUserLocation());
        // A stored value wins over the passed default: "06:10 AM" comes back although "05:00 AM"
        // is passed, and Isha comes back although "" is passed.
        assertEquals("06:10 AM", PreferanceUtil.getFajarTime("05:00 AM"));
        assertEquals("07:40 PM", PreferanceUtil.getIshaTime(""));
        assertFalse(PreferanceUtil.getIsAutoNamazTime());
        assertTrue(PreferanceUtil.getIsShortAzan());
        assertEquals(3, PreferanceUtil.getCalculationMethod());
        assertEquals(1, PreferanceUtil.getSchool());
        // The values are stored as floats, so an exact comparison with delta 0 holds.
        assertEquals(51.5f, PreferanceUtil.getLatitude(), 0f);
        assertEquals(-0.12f, PreferanceUtil.getLongitude(), 0f);
    }

    @Test
    public void directionsAreParsedIntoDistanceDurationAndDecodedPoints() throws Exception {
        JSONObject directions = new JSONObject("{\"routes\":[{\"legs\":[{\"distance\":{\"text\":\"12.3 km\"},"
                + "\"duration\":{\"text\":\"25 mins\"},\"steps\":[{\"polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]}]}]}");
        // The parser returns one list of maps per route.
        List<List<HashMap<String, String>>> routes = new DirectionsJSONParser().parse(directions);
        assertEquals(1, routes.size());
        List<HashMap<String, String>> path = routes.get(0);
        // 5 is one map for distance, one for duration, then one per decoded point; the single
        // step's polyline gives the three points asserted below, held as strings.
        assertEquals(5, path.size());
        assertEquals("12.3 km", path.get(0).get("distance"));
        assertEquals("25 mins", path.get(1).get("duration"));
        assertEquals(38.5, Double.parseDouble(path.get(2).get("lat")), 1e-9);
        assertEquals(-120.2, Double.parseDouble(path.get(2).get("lng")), 1e-9);
        assertEquals(40.7, Double.parseDouble(path.get(3).get("lat")), 1e-9);
        assertEquals(-120.95, Double.parseDouble(path.get(3).get("lng")), 1e-9);
        assertEquals(43.252, Double.parseDouble(path.get(4).get("lat")), 1e-9);
        assertEquals(-126.453, Double.parseDouble(path.get(4).get("lng")), 1e-9);

        // A response without routes, such as ZERO_RESULTS, yields an empty list rather than an
        // exception.
        assertTrue(new DirectionsJSONParser().parse(new JSONObject("{\"status\":\"ZERO_RESULTS\"}")).isEmpty());
    }

    @Test
    public void islamicMonthsAreNamedAndOthersAreEmpty() {
        Set<String> names = new HashSet<>();
        // A set keeps only distinct values, so a size of 12 shows that all twelve months have
        // different names.
        for (int month = 1; month <= 12; month++) names.add(IslamicCalenderUnil.getIslamicMonthName(month));
        assertEquals(12, names.size());
        assertFalse(names.contains(""));
        assertEquals("محرم", IslamicCalenderUnil.getIslamicMonthName(1));
        assertEquals("رمضان", IslamicCalenderUnil.getIslamicMonthName(9));
        // Months outside 1 to 12, such as 0 and 13, give the empty string, not an exception.
        assertEquals("", IslamicCalenderUnil.getIslamicMonthName(0));
        assertEquals("", IslamicCalenderUnil.getIslamicMonthName(13));
    }

    @Test
    public void userDataSettersChangeTheOneRow() throws Exception {
        UserDataDao dao = db().userDataDao();
        // All the writes and the read back happen in one onIo call.
        UserData row = onIo(() -> {
            dao.insert(defaultUser());
            // The setters take no key, so they change whatever rows exist; a return of 1 shows
            // that exactly the one inserted row changed.
            assertEquals(1, dao.setFajarTime("05:30 AM"));
            dao.setZoharTime("01:00 PM");
            dao.setAsarTime("03:45 PM");
            dao.setMagribTime("05:50 PM");
            dao.setIshaTime("07:30 PM");
            dao.setJummaTime("01:30 PM");
            dao.setAutoTime(false);
            dao.setNotification(false);
            dao.setLat(51.5f);
            dao.setLon(-0.12f);
            dao.setAlt(20f);
            dao.setUserLocation("London,GB");
            dao.setCalculationMethod(3);
            dao.setShort(true);
            dao.setSchool(1);
            return dao.getUserDataSimple().get(0);
        });
        assertEquals("05:30 AM", row.getFajarTime());
        assertEquals("01:00 PM", row.getZoharTime());
        assertEquals("03:45 PM", row.getAsarTime());
        assertEquals("05:50 PM", row.getMagribTime());
        assertEquals("07:30 PM", row.getIshaTime());
        assertEquals("01:30 PM", row.getJummaTime());
        assertFalse(row.isAutoTime());
        assertFalse(row.isNotification());
        assertEquals(51.5f, row.getLat(), 0f);
        assertEquals(-0.12f, row.getLon(), 0f);
        assertEquals(20f, row.getAlt(), 0f);
        assertEquals("London,GB", row.getUserLocation());
        assertEquals(3, row.getCalculationMethod());
        assertTrue(row.isShort());
        assertEquals(1, row.getSchool());
    }

    /**
     * Every day has the same times, the same location "London,GB" and "STANDARD", so the query
     * below selects all four; only the date differs.
     */
    private static PrayerData day(int day, int month, int year) {
        return new PrayerData("05:00", "06:30", "12:00", "15:00", "18:00", "18:00", "19:30", "04:50", "00:00",
                "STANDARD", "1", "Karachi", "London,GB", "Europe/London", day, month, year, "now");
    }

    @Test
    public void oldPrayerMonthsAreDeleted() throws Exception {
        PrayerDao dao = db().prayerDao();
        List<PrayerData> left = onIo(() -> {
            // Worked example: with 2026 and 3, 30/11/2025 (earlier year) and 15/2/2026 (earlier
            // month of that year) are deleted, while 1/3/2026 and 2/1/2027 stay; January survives
            // because its year is later.
            dao.insertPrayesDatas(day(30, 11, 2025), day(15, 2, 2026), day(1, 3, 2026), day(2, 1, 2027));
            dao.deleteUnusableData(2026, 3);
            return dao.getPrayerAllTime("London,GB", 1, "STANDARD");
        });
        assertEquals(2, left.size());
        // The remaining rows come back with March 2026 first and January 2027 second.
        assertEquals(3, left.get(0).getMonth());
        assertEquals(2027, left.get(1).getYear());
    }

    @Test
    public void mosquesAreFoundAndDeletedByWhereTheyWereTaken() throws Exception {
        MosqueDao dao = db().mosqueDao();
        onIo(() -> {
            dao.insertPrayesDatas(new MosqueLocationData("a", "A", "", 51.5, -0.1, "51.5,-0.1", "now"),
                    new MosqueLocationData("b", "B", "", 51.5, -0.1, "51.5,-0.1", "now"),
                    new MosqueLocationData("c", "C", "", 21.4, 39.8, "21.4,39.8", "now"),
                    new MosqueLocationData("p", "SelfPinned", "", 51.4, -0.2, "SelfPinned", "now"));
            return null;
        });
        List<String> taken = onIo(dao::getAllTakenLocations);
        // Four rows but three values: the two mosques taken at "51.5,-0.1" count once, so the list
        // has no duplicates.
        assertEquals(3, taken.size());
        assertTrue(taken.containsAll(java.util.Arrays.asList("51.5,-0.1", "21.4,39.8", "SelfPinned")));
        // With "3" exactly one row matches, and deleting with the same argument removes only
        // mosque C, leaving the other three.
        assertEquals(1, onIo(() -> dao.getMosqueNearUser("3")).size());
        onIo(() -> {
            dao.deleteUnusableData("3");
            return null;
        });
        List<MosqueLocationData> left = onIo(dao::getAlMosque);
        assertEquals(3, left.size());
        for (MosqueLocationData m : left) assertFalse("C".equals(m.getName()));
    }
}
