/*
 * Gson maps each day of the monthly reply onto this tree. Timings holds nine time strings keyed by
 * prayer name, Date reaches the Gregorian day, month number and year, and Meta records the
 * timezone, method and school the times were worked out with. Only these keys are mapped, and
 * anything else in the reply is skipped. A missing key reads as null at its level, so a caller
 * walks the chain one step at a time, for example getDate().getGregorian().getMonth().getNumber().
 */
package com.obbeno.calender.islammuk.models.prayer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one day of the monthly prayer-time reply: its timings, its date and the meta data
 * of the calculation.
 */
public class PrayerTime {

    @SerializedName("timings")
    @Expose
    private Timings timings;
    @SerializedName("date")
    @Expose
    private Date date;
    @SerializedName("meta")
    @Expose
    private Meta meta;

    public Timings getTimings() {
        return timings;
    }

    public Date getDate() {
        return date;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Local times as "HH:mm (ZONE)".
     */
    public static class Timings {
        @SerializedName("Fajr")
        @Expose
        private String fajr;
        @SerializedName("Sunrise")
        @Expose
        private String sunrise;
        @SerializedName("Dhuhr")
        @Expose
        private String dhuhr;
        @SerializedName("Asr")
        @Expose
        private String asr;
        @SerializedName("Sunset")
        @Expose
        private String sunset;
        @SerializedName("Maghrib")
        @Expose
        private String maghrib;
        @SerializedName("Isha")
        @Expose
        private String isha;
        @SerializedName("Imsak")
        @Expose
        private String imsak;
        @SerializedName("Midnight")
        @Expose
        private String midnight;

        public String getFajr() {
            return fajr;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getDhuhr() {
            return dhuhr;
        }

        public String getAsr() {
            return asr;
        }

        public String getSunset() {
            return sunset;
        }

        public String getMaghrib() {
            return maghrib;
        }

        public String getIsha() {
            return isha;
        }

        public String getImsak() {
            return imsak;
        }

        public String getMidnight() {
            return midnight;
        }
    }

    /**
     * Only the Gregorian date is mapped from the reply's date object.
     */
    public static class Date {
        @SerializedName("gregorian")
        @Expose
        private Gregorian gregorian;

        public Gregorian getGregorian() {
            return gregorian;
        }
    }

    /**
     * day ("01") and year ("2026") are text, the month's number is an int.
     */
    public static class Gregorian {
        @SerializedName("day")
        @Expose
        private String day;
        /**
         * month is an object in the reply, so it needs its own class to reach the number.
         */
        @SerializedName("month")
        @Expose
        private Month month;
        @SerializedName("year")
        @Expose
        private String year;

        public String getDay() {
            return day;
        }

        public Month getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * Only the month's number is mapped.
     */
    public static class Month {
        @SerializedName("number")
        @Expose
        private Integer number;

        public Integer getNumber() {
            return number;
        }
    }

    /**
     * school is "STANDARD" or "HANAFI".
     */
    public static class Meta {
        /**
         * The timezone is a zone name kept as text; it is not parsed here.
         */
        @SerializedName("timezone")
        @Expose
        private String timezone;
        /**
         * method is an object with an id and a name, unlike school, which is plain text.
         */
        @SerializedName("method")
        @Expose
        private Method method;
        @SerializedName("school")
        @Expose
        private String school;

        public String getTimezone() {
            return timezone;
        }

        public Method getMethod() {
            return method;
        }

        public String getSchool() {
            return school;
        }
    }

    public static class Method {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
