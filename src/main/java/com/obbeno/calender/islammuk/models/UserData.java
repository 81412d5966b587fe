/*
 * Room entity for user_data_table that stores the user's location, coordinates, calculation
 * method, school, three boolean settings, and six time strings (jumma plus five prayers). It is
 * built in one constructor call and exposes each field through a getter and setter. The time
 * getters replace an empty stored value with a fixed fallback.
 */
package com.obbeno.calender.islammuk.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "user_data_table")
public class UserData {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private int id;
    @NonNull
    @ColumnInfo(name = "user_location")
    private String userLocation;
    /**
     * calculationMethod and school are ints here, whereas PrayerData stores methodId and school as
     * strings, so values must be converted when moving between the two.
     */
    @NonNull
    @ColumnInfo(name = "calculation_method")
    private int calculationMethod;
    @NonNull
    @ColumnInfo(name = "school")
    private int school;
    @NonNull
    @ColumnInfo(name = "lat")
    private float lat;
    @NonNull
    @ColumnInfo(name = "lon")
    private float lon;
    @NonNull
    @ColumnInfo(name = "alt")
    private float alt;
    /**
     * isShort is mapped through isShort() and setShort(), and the constructor parameter noti fills
     * the notification column.
     */
    @NonNull
    @ColumnInfo(name = "isShort")
    private boolean isShort;
    @NonNull
    @ColumnInfo(name = "notification")
    private boolean notification;
    @NonNull
    @ColumnInfo(name = "autoTime")
    private boolean autoTime;
    /**
     * The time strings are marked non-null; a null value would make its getter throw
     * NullPointerException at the equals call.
     */
    @NonNull
    @ColumnInfo(name = "jumma_time")
    private String jummaTime;
    @NonNull
    @ColumnInfo(name = "fajar_time")
    private String fajarTime;
    @NonNull
    @ColumnInfo(name = "zohar_time")
    private String zoharTime;
    @NonNull
    @ColumnInfo(name = "asar_time")
    private String asarTime;
    @NonNull
    @ColumnInfo(name = "magrib_time")
    private String magribTime;
    @NonNull
    @ColumnInfo(name = "isha_time")
    private String ishaTime;

    public UserData(int id,
                    @NonNull String userLocation,
                    int calculationMethod,
                    int school,
                    float lat,
                    float lon,
                    float alt,
                    boolean isShort,
                    boolean noti,
                    boolean autoTime,
                    @NonNull String jummaTime,
                    @NonNull String fajarTime,
                    @NonNull String zoharTime,
                    @NonNull String asarTime,
                    @NonNull String magribTime,
                    @NonNull String ishaTime) {
        this.id = id;
        this.userLocation = userLocation;
        this.calculationMethod = calculationMethod;
        this.school = school;
        this.lat = lat;
        this.lon = lon;
        this.alt = alt;
        this.isShort = isShort;
        this.notification = noti;
        this.autoTime = autoTime;
        this.jummaTime = jummaTime;
        this.fajarTime = fajarTime;
        this.zoharTime = zoharTime;
        this.asarTime = asarTime;
        this.magribTime = magribTime;
        this.ishaTime = ishaTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @NonNull
    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(@NonNull String userLocation) {
        this.userLocation = userLocation;
    }

    public int getCalculationMethod() {
        return calculationMethod;
    }

    public void setCalculationMethod(int calculationMethod) {
        this.calculationMethod = calculationMethod;
    }

    public int getSchool() {
        return school;
    }

    public void setSchool(int school) {
        this.school = school;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public float getAlt() {
        return alt;
    }

    public void setAlt(float alt) {
        this.alt = alt;
    }

    public boolean isShort() {
        return isShort;
    }

    public void setShort(boolean aShort) {
        isShort = aShort;
    }

    public boolean isNotification() {
        return notification;
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
    }

    public boolean isAutoTime() {
        return autoTime;
    }

    public void setAutoTime(boolean autoTime) {
        this.autoTime = autoTime;
    }

    @NonNull
    public String getJummaTime() {
        // An empty string returns "12:00 PM", which is in 12-hour AM/PM form, unlike the 24-hour
        // HH:mm times that PrayerData parses. Any other value, including whitespace, is returned
        // unchanged.
        if (jummaTime.equals(""))
            return "12:00 PM";
        return jummaTime;
    }

    public void setJummaTime(@NonNull String jummaTime) {
        this.jummaTime = jummaTime;
    }

    @NonNull
    public String getFajarTime() {
        // The fallback applies only to the value returned; the field itself stays empty until a
        // setter changes it, and the getters for the other times behave the same way.
        if (fajarTime.equals(""))
            return "12:00 PM";
        return fajarTime;
    }

    public void setFajarTime(@NonNull String fajarTime) {
        this.fajarTime = fajarTime;
    }

    @NonNull
    public String getZoharTime() {
        if (zoharTime.equals(""))
            return "12:00 PM";
        return zoharTime;
    }

    public void setZoharTime(@NonNull String zoharTime) {
        this.zoharTime = zoharTime;
    }

    @NonNull
    public String getAsarTime() {
        if (asarTime.equals(""))
            return "12:00 PM";
        return asarTime;
    }

    public void setAsarTime(@NonNull String asarTime) {
        this.asarTime = asarTime;
    }

    @NonNull
    public String getMagribTime() {
        if (magribTime.equals(""))
            return "12:00 PM";
        return magribTime;
    }

    public void setMagribTime(@NonNull String magribTime) {
        this.magribTime = magribTime;
    }

    @NonNull
    public String getIshaTime() {
        if (ishaTime.equals(""))
            return "12:00 PM";
        return ishaTime;
    }

    public void setIshaTime(@NonNull String ishaTime) {
        this.ishaTime = ishaTime;
    }
}
