/*
 * Exercises the map screens reached from the home screen: the Qibla finder, the nearby mosque
 * finder and manual mosque pinning. Each test places the device, opens a screen through its menu
 * id, and then reads markers, lines and camera state from the GoogleMap behind that screen. It
 * also checks toasts, snackbars and rows in the mosque table. Sensor and location behaviour is
 * shaped through Robolectric shadows before the screen opens. Drawing and database writes land
 * after the click, so the tests wait on conditions rather than fixed delays.
 */
package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.fragments.KaabaLocatorFragment;
import com.obbeno.calender.islammuk.fragments.MainFragment;
import com.obbeno.calender.islammuk.fragments.MosqueFinderFragment;
import com.obbeno.calender.islammuk.fragments.PinMosqueFragment;
import com.obbeno.calender.islammuk.models.MosqueLocationData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

public class MapsTest extends AppTest {
    /**
     * The device position used by most tests; checkQibla expects the user marker and the camera
     * target to sit here.
     */
    private static final double LAT = 51.5074, LNG = -0.1278;

    /**
     * Places the device and the London user together before opening the home screen, so the
     * position and the stored city agree.
     */
    private MainActivity homeAt(double lat, double lng) throws Exception {
        deviceAt(lat, lng, "London", "GB");
        return home(inLondon());
    }

    /**
     * The Qibla screen holds a MapView in its own layout, while the mosque screens keep a
     * SupportMapFragment as a child under R.id.map; the two helpers read one kind each.
     */
    private static GoogleMap kaabaMap(MainActivity activity) {
        return ((MapView) current(activity).getView().findViewById(R.id.map_container)).getMap();
    }

    private static GoogleMap childMap(MainActivity activity) {
        Fragment map = current(activity).getChildFragmentManager().findFragmentById(R.id.map);
        return ((SupportMapFragment) map).getMap();
    }

    /**
     * Returns the first marker whose title matches exactly, and fails with the missing title so a
     * broken screen is easy to read in the report.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) return m;
        }
        throw new AssertionError("no marker " + title);
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkers()) titles.add(m.getTitle());
        return titles;
    }

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Shared check for a drawn Qibla: exactly a Kaaba marker and a user marker, one geodesic blue
     * two-point line, and the camera at zoom 13 over the user.
     */
    private void checkQibla(MainActivity activity) throws Exception {
        GoogleMap map = kaabaMap(activity);
        // Both markers come after the location arrives, so a count of two marks the drawing as
        // complete.
        waitUntil("qibla drawn", () -> map.getMarkers().size() == 2);
        Marker kaaba = marker(map, activity.getString(R.string.kaaba));
        assertEquals(21.4224698, kaaba.getPosition().latitude, 1e-9);
        assertEquals(39.8262066, kaaba.getPosition().longitude, 1e-9);
        Marker user = marker(map, activity.getString(R.string.current_location));
        assertEquals(LAT, user.getPosition().latitude, 1e-6);
        assertEquals(LNG, user.getPosition().longitude, 1e-6);
        PolylineOptions line = map.getPolylines().get(0);
        assertTrue(line.isGeodesic());
        assertEquals(Color.BLUE, line.getColor());
        assertEquals(2, line.getPoints().size());
        assertEquals(13f, map.getCameraPosition().zoom, 0f);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void qiblaWithThePositionFirstAndTheCompassTurningTheMap() throws Exception {
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensors()).addSensor(rotation);
        MainActivity activity = homeAt(LAT, LNG);
        open(activity, R.id.nevQibla, KaabaLocatorFragment.class);
        checkQibla(activity);

        // A unit quaternion in x, y, z, w order for a 90 degree turn about the z axis; the sine
        // and cosine of 45 degrees are each about 0.7071.
        float[] quarterTurn = {0f, 0f, (float) Math.sin(Math.PI / 4), (float) Math.cos(Math.PI / 4)};
        float[] matrix = new float[16], orientation = new float[3];
        // The expected bearing comes from the platform's own conversion of the same quaternion
        // into an azimuth in radians, so the test does not hard-code the sign or wrap of the
        // angle.
        SensorManager.getRotationMatrixFromVector(matrix, quarterTurn);
        SensorManager.getOrientation(matrix, orientation);
        // Delivered straight to the registered listeners; the map must turn to that bearing while
        // keeping zoom 13.
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(rotation).setValues(quarterTurn).setTimestamp(1).build());
        GoogleMap map = kaabaMap(activity);
        assertEquals(Math.toDegrees(orientation[0]), map.getCameraPosition().bearing, 0.01);
        assertEquals(13f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void qiblaWithTheMapFirstAndNoCompass() throws Exception {
        // No rotation-vector sensor: Robolectric's manager still accepts a listener for it, a device refuses it.
        shadowOf(sensors()).setForceListenersToFail(true);
        MainActivity activity = homeAt(LAT, LNG);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // After the toggle GPS is left enabled, and with no last known fix the screen has nothing
        // to draw until a location is simulated.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        View screen = open(activity, R.id.nevQibla, KaabaLocatorFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kaabaMap(activity).getMarkers().isEmpty());

        shadowOf(manager).simulateLocation(location(LAT, LNG));
        checkQibla(activity);
        // The failed sensor registration is reported by a toast once the Qibla has been drawn
        // anyway.
        assertEquals("Compass Not Available.", ShadowToast.getTextOfLatestToast());

        // Done hides the calibration panel, its detail text and the button itself.
        screen.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.done).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.calibration).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.detail).getVisibility());
    }

    @Test
    public void qiblaWithLocationOffSaysSo() throws Exception {
        MainActivity activity = homeAt(LAT, LNG);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS disabled, the screen asks for the location settings screen for a result; a
        // cancelled result ends in a toast and an empty map.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open(activity, R.id.nevQibla, KaabaLocatorFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Can not load without GPS.", ShadowToast.getTextOfLatestToast());
        assertTrue(kaabaMap(activity).getMarkers().isEmpty());
    }

    @Test
    public void qiblaWithoutAGpsDeviceSaysSo() throws Exception {
        MainActivity activity = homeAt(LAT, LNG);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Without a GPS provider, even a simulated fix draws nothing, and the same toast as for
        // disabled GPS appears.
        shadowOf(manager).removeProvider(LocationManager.GPS_PROVIDER);
        open(activity, R.id.nevQibla, KaabaLocatorFragment.class);
        settle();
        shadowOf(manager).simulateLocation(location(LAT, LNG));
        settle();
        assertEquals("Can not load without GPS.", ShadowToast.getTextOfLatestToast());
        assertTrue(kaabaMap(activity).getMarkers().isEmpty());
    }

    /**
     * Inserts a mosque row through onIo. In these tests takenAt holds either a "lat,lng" string or
     * the literal "SelfPinned" used for hand-pinned mosques.
     */
    private void storeMosque(String id, String name, double lat, double lng, String takenAt) throws Exception {
        onIo(() -> {
            db().mosqueDao().insert(new MosqueLocationData(id, name, "", lat, lng, takenAt, "now"));
            return null;
        });
    }

    @Test
    public void mosqueFinderMarksTheMosquesNearAndKeepsThePinnedOnes() throws Exception {
        // One pinned mosque near the user and one old row far from the user, before the search
        // runs.
        storeMosque("pinned", "SelfPinned", 51.50, -0.12, "SelfPinned");
        storeMosque("old", "Old Mosque", 40.0, -74.0, "40.0,-74.0");
        MainActivity activity = homeAt(LAT, LNG);
        open(activity, R.id.midNevMosqueFinder, MosqueFinderFragment.class);
        GoogleMap map = childMap(activity);
        // The three searched mosques plus the pinned one give four markers, and settling
        // afterwards shows that no further markers follow.
        waitUntil("markers", () -> map.getMarkers().size() == 4);
        settle();
        assertEquals("one marker a mosque", 4, map.getMarkers().size());
        List<String> titles = titles(map);
        assertTrue(titles.containsAll(java.util.Arrays.asList("London Central Mosque", "Brick Lane Mosque", "East London Mosque", "SelfPinned")));
        assertEquals(51.5284, marker(map, "London Central Mosque").getPosition().latitude, 1e-9);
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-6);

        // After the search the table holds four rows, exactly one self-pinned, and the London
        // Central Mosque's position is among the taken locations under its "lat,lng" key.
        List<MosqueLocationData> rows = onIo(() -> db().mosqueDao().getAlMosque());
        assertEquals(4, rows.size());
        assertEquals(1, onIo(() -> db().mosqueDao().getMosqueSelfPinned()).size());
        assertTrue(onIo(() -> db().mosqueDao().getAllTakenLocations()).contains("51.5284,-0.1631"));
    }

    @Test
    public void mosqueFinderWithNoneNearShowsTheError() throws Exception {
        // A point in open sea with no mosques nearby: the status string itself appears in the
        // snackbar and no marker is drawn.
        MainActivity activity = homeAt(0.5, 0.5);
        View screen = open(activity, R.id.midNevMosqueFinder, MosqueFinderFragment.class);
        waitUntil("error", () -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("ZERO_RESULTS", text(screen, android.support.design.R.id.snackbar_text));
        assertTrue(childMap(activity).getMarkers().isEmpty());
    }

    @Test
    public void mosqueFinderWithoutNetworkShowsTheCachedMosques() throws Exception {
        storeMosque("cached", "Cached Mosque", 51.51, -0.13, "51.51,-0.13");
        MainActivity activity = homeAt(LAT, LNG);
        // The static connectivity flag is cleared only after the home screen has loaded, so just
        // the finder takes the offline path and draws the cached row.
        BaseActivity.isConnected = false;
        open(activity, R.id.midNevMosqueFinder, MosqueFinderFragment.class);
        GoogleMap map = childMap(activity);
        waitUntil("cached marker", () -> map.getMarkers().size() == 1);
        assertEquals("Cached Mosque", map.getMarkers().get(0).getTitle());
    }

    @Test
    public void pinningAMosqueStoresThePickedPlace() throws Exception {
        MainActivity activity = homeAt(LAT, LNG);
        open(activity, R.id.midNevMosquePin, PinMosqueFragment.class);
        GoogleMap map = childMap(activity);
        // The picker request is started later than the screen opens, so the test waits for it
        // before reading it.
        waitUntil("picker", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.intent.getAction());
        // Requests started from a fragment carry the fragment's index in the upper 16 bits, so
        // only the low 16 bits are the fragment's own request code.
        assertEquals(21, pick.requestCode & 0xffff);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);

        // A picker result with a name and coordinates; the screen must drop exactly one marker at
        // the picked latitude.
        Intent place = new Intent().putExtra(PlacePicker.EXTRA_NAME, "Corner Mosque")
                .putExtra(PlacePicker.EXTRA_LATITUDE, 51.5101).putExtra(PlacePicker.EXTRA_LONGITUDE, -0.1302);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, place);
        assertEquals(1, map.getMarkers().size());
        assertEquals(51.5101, map.getMarkers().get(0).getPosition().latitude, 1e-9);

        // Done returns to the main fragment and saves the pick as a self-pinned row; the row is
        // written off the main thread, hence the wait.
        current(activity).getView().findViewById(R.id.buttonDoneImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(activity) instanceof MainFragment);
        waitUntil("pinned row", () -> onIo(() -> db().mosqueDao().getMosqueSelfPinned()).size() == 1);
        MosqueLocationData pinned = onIo(() -> db().mosqueDao().getMosqueSelfPinned()).get(0);
        assertEquals(51.5101, pinned.getLat(), 1e-9);
        assertEquals(-0.1302, pinned.getLng(), 1e-9);
    }

    @Test
    public void doneBeforeAnyPickSaysTheMarkerIsNotSet() throws Exception {
        MainActivity activity = homeAt(LAT, LNG);
        View screen = open(activity, R.id.midNevMosquePin, PinMosqueFragment.class);
        // Done without a pick shows a toast, keeps the pin screen open and writes no row.
        screen.findViewById(R.id.buttonDoneImageView).performClick();
        assertEquals("Marker Position Not Set", ShadowToast.getTextOfLatestToast());
        assertEquals(PinMosqueFragment.class, current(activity).getClass());
        assertTrue(onIo(() -> db().mosqueDao().getMosqueSelfPinned()).isEmpty());
    }
}
