/*
 * Static accessors for app settings kept in one SharedPreferences file: several time values as
 * strings, on/off switches as booleans, two integer choices, and coordinates as floats. init must
 * be called with a Context before any other method, because every accessor opens the file through
 * the stored context. Setters use apply, which updates the in-memory values at once and writes to
 * disk in the background, so a getter called right after sees the new value.
 */
package com.obbeno.calender.islammuk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferanceUtil {
    /**
     * These key strings are what is saved on disk; changing one leaves values saved earlier
     * unreachable under the new key.
     */
    private static final String PREFERENCE_KEY_JAMMA_TIME = "jumma_time";
    private static final String PREFERENCE_KEY_FAJAR_TIME = "fajar_time";
    private static final String PREFERENCE_KEY_ZOHAR_TIME = "zohar_time";
    private static final String PREFERENCE_KEY_ASAR_TIME = "asar_time";
    private static final String PREFERENCE_KEY_MAGRIB_TIME = "magrib_time";
    private static final String PREFERENCE_KEY_ISHA_TIME = "isha_time";
    private static final String PREFERENCE_KEY_IS_SHORT = "isShort";
    private static final String PREFERENCE_KEY_IS_AUTO_TIME = "autoTime";
    private static final String PREFERENCE_KEY_IS_AZAN_NOTIFICATION_ENABLE = "notification";
    private static final String PREFERENCE_KEY_CALCULATION_METHOD="calculation_method";
    private static final String PREFERENCE_KEY_SCHOOL="school";
    private static final String PREFERENCE_KEY_LOCATION_LAT="lon";
    private static final String PREFERENCE_KEY_LOCATION_LONG="lat";
    private static final String PREFERENCE_KEY_LOCATION_ALTITUDE="alt";
    private static final String PREFERENCE_KEY_USER_LOCATION = "user_location";


    /**
     * Set only by init; it stays null until then, and every accessor dereferences it.
     */
    private static Context mAppContext;

    private PreferanceUtil() {

    }

    public static void init(Context context) {
        // Keeps the given context in a static field shared by the whole process.
        mAppContext = context;
    }

    private static SharedPreferences getSharedPreferences() {
        // Every accessor goes through this one file name, so clearData wipes all the keys above.
        // MODE_MULTI_PROCESS asks the system to recheck the file on disk for changes made by
        // another process.
        return mAppContext.getSharedPreferences("islammuk.calender.obbeno.com", Context.MODE_MULTI_PROCESS);
    }

    //<-------------------- User Location ----------------->
    public static void setUserLocation(String s) {

        getSharedPreferences().edit()
                .putString(PREFERENCE_KEY_USER_LOCATION, s)
                .apply();
    }
    public static String getUserLocation() {

        // An empty string means no location has been saved yet or the data was cleared.
        return getSharedPreferences().getString(PREFERENCE_KEY_USER_LOCATION, "");
    }

    //<-------------------- Jumma Time ----------------->
    public static void setJummaTime(String s) {

        getSharedPreferences().edit()
                .putString(PREFERENCE_KEY_JAMMA_TIME, s)
                .apply();
    }
    /**
     * The caller supplies the fallback, which is returned while no value has been saved; the other
     * time getters work the same way.
     */
    public static String getJummaTime(String defaultValue) {

        return getSharedPreferences().getString(PREFERENCE_KEY_JAMMA_TIME, defaultValue);
    }
    //<-------------------- Fajar Time ----------------->


    public static void setFajarTime(String s) {

        getSharedPreferences().edit()
                .putString(PREFERENCE_KEY_FAJAR_TIME, s)
                .apply();
    }
    public static String getFajarTime(String defaultValue) {

        return getSharedPreferences().getString(PREFERENCE_KEY_FAJAR_TIME, defaultValue);
    }

    //<-------------------- Zohar Time ----------------->
    public static void setZoharTime(String s) {

        getSharedPreferences().edit()
                .putString(PREFERENCE_KEY_ZOHAR_TIME, s)
                .apply();
    }
    public static String getZoharTime(String defaultValue) {

        return getSharedPreferences().getString(PREFERENCE_KEY_ZOHAR_TIME, defaultValue);
    }

    //<-------------------- Asar Time ----------------->
    public static void setAsarTime(String s) {

        getSharedPreferences().edit()
                .putString(PREFERENCE_KEY_ASAR_TIME, s)
                .apply();
    }
    public static String getAsarTime(String defaultValue) {

        return getSharedPreferences().getString(PREFERENCE_KEY_ASAR_TIME, defaultValue);
    }

    //<-------------------- Magrib Time ----------------->
    public static void setMagribTime(String s) {

        getSharedPreferences().edit()
                .putString(PREFERENCE_KEY_MAGRIB_TIME, s)
                .apply();
    }
    public static String getMagribTime(String defaultValue) {

        return getSharedPreferences().getString(PREFERENCE_KEY_MAGRIB_TIME, defaultValue);
    }

    //<-------------------- Isha Time ----------------->
    public static void setIshaTime(String s) {

        getSharedPreferences().edit().putString(PREFERENCE_KEY_ISHA_TIME, s).apply();
    }
    public static String getIshaTime(String defaultValue) {

        return getSharedPreferences().getString(PREFERENCE_KEY_ISHA_TIME, defaultValue);
    }

    //<-------------------- Short Azan ----------------->
    public static void setIsShortAzan(boolean value) {

        getSharedPreferences().edit().putBoolean(PREFERENCE_KEY_IS_SHORT, value).apply();
    }
    public static boolean getIsShortAzan() {

        return getSharedPreferences().getBoolean(PREFERENCE_KEY_IS_SHORT, false);
    }

    //<-------------------- Auto Namaz Time ----------------->
    public static void setIsAutoNamazTime(boolean value) {

        getSharedPreferences().edit().putBoolean(PREFERENCE_KEY_IS_AUTO_TIME, value).apply();
    }
    /**
     * Defaults to true, so automatic times stay on until set false.
     */
    public static boolean getIsAutoNamazTime() {

        return getSharedPreferences().getBoolean(PREFERENCE_KEY_IS_AUTO_TIME, true);
    }

    //<-------------------- Azan Notification ----------------->
    public static void setIsNotificationEnable(boolean value) {

        getSharedPreferences().edit().putBoolean(PREFERENCE_KEY_IS_AZAN_NOTIFICATION_ENABLE, value).apply();
    }
    /**
     * Defaults to true, so this is on after a fresh install or clearData.
     */
    public static boolean getIsNotificationEnable() {

        return getSharedPreferences().getBoolean(PREFERENCE_KEY_IS_AZAN_NOTIFICATION_ENABLE, true);
    }

    //<-------------------- Calculation Method ----------------->
    public static void setCalculationMethod(int value) {

        getSharedPreferences().edit().putInt(PREFERENCE_KEY_CALCULATION_METHOD, value).apply();
    }
    public static int getCalculationMethod() {

        // Falls back to 1 when nothing is saved.
        return getSharedPreferences().getInt(PREFERENCE_KEY_CALCULATION_METHOD, 1);
    }

    //<-------------------- School ----------------->
    public static void setSchool(int value) {

        getSharedPreferences().edit().putInt(PREFERENCE_KEY_SCHOOL, value).apply();
    }
    public static int getSchool() {

        // Falls back to 0 when nothing is saved.
        return getSharedPreferences().getInt(PREFERENCE_KEY_SCHOOL, 0);
    }

    //<-------------------- LATITUDE ----------------->
    public static void setLatitude(float value) {

        // The value is kept as a float, so near a magnitude like 23.8103567 it is held only to
        // steps of about 0.000002.
        getSharedPreferences().edit().putFloat(PREFERENCE_KEY_LOCATION_LAT, value).apply();
    }
    public static float getLatitude() {

        // Returns 0.0f when unset, which a caller cannot tell apart from a real zero coordinate.
        return getSharedPreferences().getFloat(PREFERENCE_KEY_LOCATION_LAT, 0.0f);
    }

    //<-------------------- LONGITUDE ----------------->
    public static void setLongitude(float value) {

        getSharedPreferences().edit().putFloat(PREFERENCE_KEY_LOCATION_LONG, value).apply();
    }
    public static float getLongitude() {

        return getSharedPreferences().getFloat(PREFERENCE_KEY_LOCATION_LONG, 0.0f);
    }

    //<-------------------- ALTITUDE ----------------->
    public static void setAltitude(float value) {

        getSharedPreferences().edit().putFloat(PREFERENCE_KEY_LOCATION_ALTITUDE, value).apply();
    }
    public static float getAltitude() {

        return getSharedPreferences().getFloat(PREFERENCE_KEY_LOCATION_ALTITUDE, 0.0f);
    }

    public static void clearData() {

        // Removes every key in the file, so each getter then returns its default, for example true
        // for getIsNotificationEnable and 1 for getCalculationMethod.
        getSharedPreferences().edit().clear().apply();
    }


}
