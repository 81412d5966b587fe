package com.obbeno.calender.islammuk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.activities.MainActivity;
import com.obbeno.calender.islammuk.dbhealper.DuaDbHelper;
import com.obbeno.calender.islammuk.dbhealper.MyRoomDatabase;
import com.obbeno.calender.islammuk.models.UserData;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server of stubs/ behind the three URL settings, the app's
 * static state cleared between tests, and the device's part through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderShadow.class)
public abstract class AppTest {
    private static HttpServer server;
    private static int port;
    private static final ExecutorService io = Executors.newSingleThreadExecutor();

    protected Application app;

    /** Starts the stub server once; a stopped one starts again on the same port. */
    public static synchronized void startServer() throws Exception {
        if (server != null) return;
        server = StubServer.start(port, new File("stubs/data"));
        port = server.getAddress().getPort();
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("islamuk.prayer.url", base + "v1/");
        System.setProperty("islamuk.places.url", base + "maps/api/place/nearbysearch/");
        System.setProperty("islamuk.quran.url", base + "v1/");
    }

    public static synchronized void stopServer() {
        server.stop(0);
        server = null;
    }

    /** The stub server's JSON for a path, read directly. */
    public static String stubGet(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/" + path).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Before
    public void setUpApp() throws Exception {
        startServer();
        app = RuntimeEnvironment.getApplication();
        BaseActivity.mUserData = null;
        BaseActivity.isConnected = false;
        setStatic(MyRoomDatabase.class, "INSTANCE", null);
        setStatic(DuaDbHelper.class, "sInstance", null);
    }

    @After
    public void tearDownApp() throws Exception {
        Field f = MyRoomDatabase.class.getDeclaredField("INSTANCE");
        f.setAccessible(true);
        MyRoomDatabase db = (MyRoomDatabase) f.get(null);
        if (db != null) {
            Thread.sleep(100); // lets tasks that are still writing end first
            db.close();
        }
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** The app's Room database. */
    protected MyRoomDatabase db() throws Exception {
        Method m = MyRoomDatabase.class.getDeclaredMethod("getDatabase", Context.class);
        m.setAccessible(true);
        return (MyRoomDatabase) m.invoke(null, app);
    }

    /** Room refuses the main thread: runs a database call on a worker. */
    protected static <T> T onIo(Callable<T> call) throws Exception {
        return io.submit(call).get();
    }

    protected static UserData defaultUser() {
        return new UserData(0, "", 1, 0, 0, 0, 0, false, true, true, "", "", "", "", "", "");
    }

    /** The default user with London saved as its city. */
    protected static UserData inLondon() {
        UserData user = defaultUser();
        user.setUserLocation("London,GB");
        return user;
    }

    /** The app's state once SplashActivity has run: the user row stored and loaded, the network seen. */
    protected UserData afterSplash(UserData user) throws Exception {
        onIo(() -> {
            db().userDataDao().insert(user);
            return null;
        });
        BaseActivity.mUserData = userRow();
        BaseActivity.isConnected = true;
        return BaseActivity.mUserData;
    }

    /** MainActivity after the splash, once its home screen has loaded. */
    protected MainActivity home(UserData user) throws Exception {
        afterSplash(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("home", () -> !text(activity.findViewById(R.id.main_frame), R.id.nextNamazTextView).isEmpty()
                || snackbarText(activity) != null);
        return activity;
    }

    /** Taps the view with the id in the current screen and waits for the screen it opens. */
    protected static View open(MainActivity activity, int id, Class<?> screen) throws Exception {
        current(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, current(activity).getClass());
        return current(activity).getView();
    }

    protected UserData userRow() throws Exception {
        return onIo(() -> db().userDataDao().getUserDataSimple().get(0));
    }

    /** Location permission granted, GPS on at the position, the Geocoder answering with the place. */
    protected void deviceAt(double lat, double lng, String locality, String countryCode) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location(lat, lng));
        Address address = new Address(Locale.getDefault());
        address.setLocality(locality);
        address.setCountryCode(countryCode);
        GeocoderShadow.answer = locality == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
    }

    /** A column of every row of table dua in the shipped dua.sqlite3, read straight from the asset. */
    protected static List<String> shippedDuas(int column) throws Exception {
        return onIo(() -> {
            List<String> all = new ArrayList<>();
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/dua.sqlite3", null, SQLiteDatabase.OPEN_READONLY);
                 Cursor c = db.rawQuery("SELECT ar_dua, ar_english FROM dua", null)) {
                while (c.moveToNext()) all.add(c.getString(column));
            }
            return all;
        });
    }

    /** The device's network: connected over Wi-Fi, or none. */
    protected void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The text of the snackbar on screen, or null. */
    protected static String snackbarText(Activity activity) {
        TextView view = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return view == null ? null : view.getText().toString();
    }

    protected static Location location(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** Idles the main looper until the condition holds: real threads (Room, OkHttp, AsyncTask) run meanwhile. */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /** Idles a while, so that Room's later emissions of the user row reach BaseActivity.mUserData. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }
}
