/*
 * Room entity for prayer_table, where each row holds one day's prayer times as strings together
 * with the calculation settings and location they were computed for. getNamazTimeCalender turns
 * the five prayer time strings, plus the stored day, month and year, into Calendar objects keyed
 * by prayer name. All other members are getters, setters and toString.
 */
package com.obbeno.calender.islammuk.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@Entity(tableName = "prayer_table")
public class PrayerData {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert; that is
     * why the constructor leaves id out.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    @ColumnInfo(name = "_id")
    private int id;
    /**
     * Field names differ from column names (fajar is stored as Fajr, iimsak as Imsak), so queries
     * must use the column names.
     */
    @NonNull
    @ColumnInfo(name = "Fajr")
    private String fajar;
    @NonNull
    @ColumnInfo(name = "Sunrise")
    private String sunrise;
    @NonNull
    @ColumnInfo(name = "Dhuhr")
    private String dhuhr;
    @NonNull
    @ColumnInfo(name = "Asr")
    private String asr;
    @NonNull
    @ColumnInfo(name = "Sunset")
    private String sunset;
    @NonNull
    @ColumnInfo(name = "Maghrib")
    private String maghrib;
    @NonNull
    @ColumnInfo(name = "Isha")
    private String isha;
    @NonNull
    @ColumnInfo(name = "Imsak")
    private String iimsak;
    @NonNull
    @ColumnInfo(name = "Midnight")
    private String midnight;
    @NonNull
    @ColumnInfo(name = "school")
    private String school;
    @NonNull
    @ColumnInfo(name = "method_id")
    private String methodId;
    @NonNull
    @ColumnInfo(name = "method_name")
    private String methodName;
    @NonNull
    @ColumnInfo(name = "location")
    private String location;
    @NonNull
    @ColumnInfo(name = "timezone")
    private String timezone;
    /**
     * day, month and year are plain ints; month is expected to be 1-based, because it is formatted
     * into an MM pattern.
     */
    @NonNull
    @ColumnInfo(name = "day")
    private int day;
    @NonNull
    @ColumnInfo(name = "month")
    private int month;
    @NonNull
    @ColumnInfo(name = "year")
    private int year;

    /**
     * dateCreated is kept as a free-form string and is not used in any calculation in this class.
     */
    @NonNull
    @ColumnInfo(name = "date_created")
    private String dateCreated;

    public PrayerData(@NonNull String fajar,
                      @NonNull String sunrise,
                      @NonNull String dhuhr,
                      @NonNull String asr,
                      @NonNull String sunset,
                      @NonNull String maghrib,
                      @NonNull String isha,
                      @NonNull String iimsak,
                      @NonNull String midnight,
                      @NonNull String school,
                      @NonNull String methodId,
                      @NonNull String methodName,
                      @NonNull String location,
                      @NonNull String timezone,
                      @NonNull int day,
                      @NonNull int month,
                      @NonNull int year,
                      @NonNull String dateCreated) {
        this.fajar = fajar;
        this.sunrise = sunrise;
        this.dhuhr = dhuhr;
        this.asr = asr;
        this.sunset = sunset;
        this.maghrib = maghrib;
        this.isha = isha;
        this.iimsak = iimsak;
        this.midnight = midnight;
        this.school = school;
        this.methodId = methodId;
        this.methodName = methodName;
        this.location = location;
        this.timezone = timezone;
        this.day = day;
        this.month = month;
        this.year = year;
        this.dateCreated = dateCreated;
    }

    /**
     * Builds a Calendar for each of Fajar, Dohar, Asar, Magrib and Isha on the stored date.
     * Sunrise, sunset, imsak and midnight are not included. The LinkedHashMap keeps insertion
     * order, so iterating yields those five keys in that order, and callers must look entries up
     * by these exact key strings. A time string that does not parse throws ParseException out to
     * the caller.
     */
    public Map<String, Calendar> getNamazTimeCalender() throws ParseException {
        Calendar fajarCalender = Calendar.getInstance();
        // The pattern has no zone, so parsing uses the device's default time zone and the timezone
        // field is not consulted; Locale.ENGLISH keeps digit parsing independent of the device
        // locale.
        SimpleDateFormat dt = new SimpleDateFormat("HH:mm MM dd yyyy", Locale.ENGLISH);
        String m = "";
        String d = "";
        Map<String, Calendar> namazCalender = new LinkedHashMap<>();
        // Pads month to two digits, so month 3 becomes "03" and month 11 stays "11"; day is padded
        // the same way below.
        if (month > 9)
            m += "" + month;
        else
            m += "0" + month;
        if (day > 9)
            d += "" + day;
        else
            d += "0" + day;
        // Only the first five characters are kept, so a time such as "05:12 extra" becomes "05:12"
        // and is parsed with the date as "05:12 03 07" followed by the year. A string shorter than
        // five characters throws StringIndexOutOfBoundsException. SimpleDateFormat is lenient by
        // default, so out-of-range values roll over instead of failing.
        fajarCalender.setTime(dt.parse(fajar.substring(0, 5) + " " + m + " " + d + " " + year));
        namazCalender.put("Fajar", fajarCalender);
        // Each entry is a clone, so every prayer gets its own Calendar; setTime then replaces the
        // whole instant, so each result depends only on its own time string.
        Calendar doharCalender = (Calendar) fajarCalender.clone();
        doharCalender.setTime(dt.parse(dhuhr.substring(0, 5) + " " + m + " " + d + " " + year));
        namazCalender.put("Dohar", doharCalender);
        Calendar aserCalender = (Calendar) doharCalender.clone();
        aserCalender.setTime(dt.parse(asr.substring(0, 5) + " " + m + " " + d + " " + year));
        namazCalender.put("Asar", aserCalender);
        Calendar magribCalender = (Calendar) aserCalender.clone();
        magribCalender.setTime(dt.parse(maghrib.substring(0, 5) + " " + m + " " + d + " " + year));
        namazCalender.put("Magrib", magribCalender);
        Calendar ishaCalender = (Calendar) magribCalender.clone();
        ishaCalender.setTime(dt.parse(isha.substring(0, 5) + " " + m + " " + d + " " + year));
        namazCalender.put("Isha", ishaCalender);
        // Each returned Calendar is a separate object, and changing one does not affect the
        // others.
        return namazCalender;
    }


    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    @NonNull
    public String getFajar() {
        return fajar;
    }

    public void setFajar(@NonNull String fajar) {
        this.fajar = fajar;
    }

    @NonNull
    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(@NonNull String sunrise) {
        this.sunrise = sunrise;
    }

    @NonNull
    public String getDhuhr() {
        return dhuhr;
    }

    public void setDhuhr(@NonNull String dhuhr) {
        this.dhuhr = dhuhr;
    }

    @NonNull
    public String getAsr() {
        return asr;
    }

    public void setAsr(@NonNull String asr) {
        this.asr = asr;
    }

    @NonNull
    public String getSunset() {
        return sunset;
    }

    public void setSunset(@NonNull String sunset) {
        this.sunset = sunset;
    }

    @NonNull
    public String getMaghrib() {
        return maghrib;
    }

    public void setMaghrib(@NonNull String maghrib) {
        this.maghrib = maghrib;
    }

    @NonNull
    public String getIsha() {
        return isha;
    }

    public void setIsha(@NonNull String isha) {
        this.isha = isha;
    }

    @NonNull
    public String getIimsak() {
        return iimsak;
    }

    public void setIimsak(@NonNull String iimsak) {
        this.iimsak = iimsak;
    }

    @NonNull
    public String getMidnight() {
        return midnight;
    }

    public void setMidnight(@NonNull String midnight) {
        this.midnight = midnight;
    }

    @NonNull
    public String getSchool() {
        return school;
    }

    public void setSchool(@NonNull String school) {
        this.school = school;
    }

    @NonNull
    public String getMethodId() {
        return methodId;
    }

    public void setMethodId(@NonNull String methodId) {
        this.methodId = methodId;
    }

    @NonNull
    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(@NonNull String methodName) {
        this.methodName = methodName;
    }

    @NonNull
    public String getLocation() {
        return location;
    }

    public void setLocation(@NonNull String location) {
        this.location = location;
    }

    @NonNull
    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(@NonNull String timezone) {
        this.timezone = timezone;
    }

    @NonNull
    public int getDay() {
        return day;
    }

    public void setDay(@NonNull int day) {
        this.day = day;
    }

    @NonNull
    public int getMonth() {
        return month;
    }

    public void setMonth(@NonNull int month) {
        this.month = month;
    }

    @NonNull
    public int getYear() {
        return year;
    }

    public void setYear(@NonNull int year) {
        this.year = year;
    }

    @NonNull
    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(@NonNull String dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public String toString() {
        return "PrayerData{" +
                "id=" + id +
                ", fajar='" + fajar + '\'' +
                ", sunrise='" + sunrise + '\'' +
                ", dhuhr='" + dhuhr + '\'' +
                ", asr='" + asr + '\'' +
                ", sunset='" + sunset + '\'' +
                ", maghrib='" + maghrib + '\'' +
                ", isha='" + isha + '\'' +
                ", iimsak='" + iimsak + '\'' +
                ", midnight='" + midnight + '\'' +
                ", school='" + school + '\'' +
                ", methodId='" + methodId + '\'' +
                ", methodName='" + methodName + '\'' +
                ", location='" + location + '\'' +
                ", timezone='" + timezone + '\'' +
                ", day=" + day +
                ", month=" + month +
                ", year=" + year +
                ", dateCreated='" + dateCreated + '\'' +
                '}';
    }
}
