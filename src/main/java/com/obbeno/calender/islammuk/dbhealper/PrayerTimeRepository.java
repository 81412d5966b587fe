/*
 * Supplies today's and tomorrow's prayer times to a NamazDataCallBack, either built at once from
 * the user's manual 12-hour times or, in auto mode, read from the Room cache on a background
 * AsyncTask. In auto mode getData queries the DAO by date, location, method and school name. When
 * tomorrow's row is missing it downloads whole months through WebService and writes each day with
 * its own insert task. A non-silent download then runs getData again to re-read the cache. The
 * Resource fields are shared between getData and the web callbacks, which overwrite them with
 * ERROR results before notifying.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.obbeno.calender.islammuk.interfaces.NamazDataCallBack;
import com.obbeno.calender.islammuk.models.CityCountryModel;
import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.models.UserData;
import com.obbeno.calender.islammuk.models.prayer.PrayerTime;
import com.obbeno.calender.islammuk.models.prayer.PrayerTimeResponse;
import com.obbeno.calender.islammuk.util.LocationHandler;
import com.obbeno.calender.islammuk.util.Resource;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.webutil.IHandleAPICallBack;
import com.obbeno.calender.islammuk.webutil.WebService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

public class PrayerTimeRepository {
    /**
     * Replaced in the constructor by the numeric school id as text, which is the form sent to the
     * web service.
     */
    private String mSchoolId = "HANAFI";
    private PrayerDao prayerDao;
    /**
     * Filled only by getData after a non-empty cache read; null until then.
     */
    private Resource<List<PrayerData>> allPrayerTime;
    /**
     * Written by getData on a cache hit and by the web callbacks with ERROR results; null before
     * either.
     */
    private Resource<PrayerData> todayPrayerTime;
    /**
     * Set on a cache hit or by onConnectionError; the other failure paths replace it only if it is
     * already non-null.
     */
    private Resource<PrayerData> tomorrowPrayerTime;
    /**
     * Holds the cached row for the date ten days ahead, or null when that month had to be
     * requested.
     */
    private PrayerData tenthPrayerData = null;
    private Calendar todayDate;
    private String mLocation;
    private int mMethodId;
    private UserData userData;
    private NamazDataCallBack namazDataCallBack;

    public Resource<List<PrayerData>> getAllPrayerTime() {
        return allPrayerTime;
    }

    public Resource<PrayerData> getTodayPrayerTime() {
        return todayPrayerTime;
    }

    public Resource<PrayerData> getTomorrowPrayerTime() {
        return tomorrowPrayerTime;
    }

    /**
     * School name used in DAO queries: STANDARD when the user's school is 0, otherwise HANAFI.
     */
    private String mSchool;


    /**
     * In manual mode the callback fires before the constructor returns; in auto mode it fires
     * later, from getData's background thread or from the web callbacks.
     */
    public PrayerTimeRepository(Application application, Calendar todayDate, String location, UserData userData, NamazDataCallBack namazDataCallBack) {
        MyRoomDatabase db = MyRoomDatabase.getDatabase(application);
        this.namazDataCallBack = namazDataCallBack;
        prayerDao = db.prayerDao();
        this.todayDate = todayDate;
        mLocation = location;
        this.userData = userData;
        mMethodId = userData.getCalculationMethod();
        // The "" prefix turns the integer school into text, e.g. 0 becomes "0", so the check below
        // is a string comparison.
        mSchoolId = "" + userData.getSchool();
        if (mSchoolId.equals("0")) {
            mSchool = "STANDARD";
        } else {
            mSchool = "HANAFI";
        }
        // Auto mode needs a non-empty location; an empty location falls back to the manual times
        // even when auto time is on.
        if (userData.isAutoTime() && !location.equals("")) {
            new getDataAsyncTask().execute();
        } else {
            // Manual mode: convert the user's 12-hour times into 24-hour prayer data
            SimpleDateFormat sdf24Hr = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            // Parsing with hh:mm a and formatting with HH:mm turns "07:45 PM" into "19:45";
            // Locale.ENGLISH keeps the AM/PM markers matching whatever the device language.
            SimpleDateFormat sdf12Hr = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            try {
                // Manual rows reuse Fajr for the sunrise slot, Maghrib for sunset and Isha for the
                // imsak slot, with fixed values: "12:00 am" for midnight, "-1" for the method id
                // and "manual" for school, method name, location and timezone. Calendar.MONTH is
                // zero-based, hence the +1.
                PrayerData todayPrayerData = new PrayerData(sdf24Hr.format(sdf12Hr.parse(userData.getFajarTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getFajarTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getZoharTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getAsarTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getMagribTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getMagribTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getIshaTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getIshaTime())),
                        "12:00 am", "manual", "-1", "manual", "manual", "manual",
                        todayDate.get(Calendar.DATE),
                        todayDate.get(Calendar.MONTH) + 1,
                        todayDate.get(Calendar.YEAR),
                        Calendar.getInstance().getTime().toString()
                );

                // Tomorrow here is taken from the current clock rather than todayDate; setting
                // DATE one past the month end rolls into the next month because Calendar is
                // lenient by default, e.g. 31 January becomes 1 February.
                Calendar tomorrowDate = Calendar.getInstance();
                tomorrowDate.set(Calendar.DATE, tomorrowDate.get(Calendar.DATE) + 1);
                PrayerData tomorrowPrayerData = new PrayerData(sdf24Hr.format(sdf12Hr.parse(userData.getFajarTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getFajarTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getZoharTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getAsarTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getMagribTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getMagribTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getIshaTime())),
                        sdf24Hr.format(sdf12Hr.parse(userData.getIshaTime())),
                        "12:00 am", "manual", "-1", "manual", "manual", "manual",
                        tomorrowDate.get(Calendar.DATE),
                        tomorrowDate.get(Calendar.MONTH) + 1,
                        tomorrowDate.get(Calendar.YEAR),
                        Calendar.getInstance().getTime().toString()
                );

                // Both resources are marked SUCCESS with message "OK"; the same user times serve
                // both days.
                namazDataCallBack.OnNamzDataAvailable(
                        new Resource<>(Status.status.SUCCESS, todayPrayerData, "OK"),
                        new Resource<>(Status.status.SUCCESS, tomorrowPrayerData, "OK")
                );
            } catch (ParseException e) {
                // If parsing fails, both resources carry null data and are marked as errors.
                e.printStackTrace();
                namazDataCallBack.OnNamzDataAvailable(
                        new Resource<>(Status.status.ERROR, null, "Can not parse data."),
                        new Resource<>(Status.status.ERROR, null, "Can not parse data.")
                );
            }


        }

    }

    /**
     * Runs getData off the main thread, since its DAO queries return results synchronously.
     */
    private class getDataAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            getData();
            return null;
        }
    }

    /**
     * Reads tomorrow's row first. A hit means the cache is current, so today's row, the
     * ten-days-ahead check and the full list are read and the callback is notified. A miss means
     * the month is absent, so it downloads instead and returns without notifying, leaving that to
     * the download path.
     */
    private void getData() {
        // Cloned so shifting the day does not change todayDate, which later queries still need.
        Calendar tomorrowDate = (Calendar) todayDate.clone();
        tomorrowDate.set(Calendar.DATE, tomorrowDate.get(Calendar.DATE) + 1);
        List<PrayerData> list = prayerDao.getPrayerTime(tomorrowDate.get(Calendar.DATE), tomorrowDate.get(Calendar.MONTH) + 1, tomorrowDate.get(Calendar.YEAR), mLocation, mMethodId, mSchool);
        if (list != null && list.size() > 0) {
            tomorrowPrayerTime = new Resource<>(Status.status.SUCCESS, list.get(0), "OK");
            list = prayerDao.getPrayerTime(todayDate.get(Calendar.DATE), todayDate.get(Calendar.MONTH) + 1, todayDate.get(Calendar.YEAR), mLocation, mMethodId, mSchool);
            // If today's row is missing, todayPrayerTime keeps its earlier value, which is null on
            // a first run, and that is what the callback receives.
            if (list != null && list.size() > 0) {
                todayPrayerTime = new Resource<>(Status.status.SUCCESS, list.get(0), "OK");
            }
            // Prefetch the month ten days ahead if it is not cached yet
            Calendar tenthDate = (Calendar) todayDate.clone();
            tenthDate.set(Calendar.DATE, tenthDate.get(Calendar.DATE) + 10);
            list = prayerDao.getPrayerTime(tenthDate.get(Calendar.DATE),
                    tenthDate.get(Calendar.MONTH) + 1,
                    tenthDate.get(Calendar.YEAR),
                    mLocation,
                    mMethodId,
                    mSchool
            );
            // A hit needs no download; a miss requests that month silently so it is cached without
            // another getData round.
            if (list != null && list.size() > 0) {
                tenthPrayerData = list.get(0);
            } else {
                tenthPrayerData = null;
                CityCountryModel model = LocationHandler.splitLocation(mLocation);

                getNamazTime(
                        new DownloadPrayerTimePerms(model.getCity(),
                                model.getCountry(),
                                "" + (tenthDate.get(Calendar.MONTH) + 1),
                                "" + tenthDate.get(Calendar.YEAR),
                                "" + mMethodId,
                                mSchoolId
                        ),
                        true);
            }
            // Loads every cached row for this location, method and school; an empty result leaves
            // allPrayerTime unchanged.
            list = prayerDao.getPrayerAllTime(mLocation, mMethodId, mSchool);
            if (list != null && list.size() > 0) {
                allPrayerTime = new Resource<>(Status.status.SUCCESS, list, "OK");
            }
            namazDataCallBack.OnNamzDataAvailable(todayPrayerTime, tomorrowPrayerTime);
            return;
        }
        CityCountryModel model = LocationHandler.splitLocation(mLocation);
        // When today and tomorrow share a month, one non-silent download covers both. Across a
        // month end, e.g. 31 January, both January (notifying) and February (silent) are
        // requested.
        if (todayDate.get(Calendar.MONTH) == tomorrowDate.get(Calendar.MONTH)) {
            getNamazTime(
                    new DownloadPrayerTimePerms(
                            model.getCity(),
                            model.getCountry(),
                            "" + (todayDate.get(Calendar.MONTH) + 1),
                            "" + todayDate.get(Calendar.YEAR),
                            "" + mMethodId,
                            mSchoolId),
                    false
            );
        } else {

            getNamazTime(
                    new DownloadPrayerTimePerms(
                            model.getCity(),
                            model.getCountry(),
                            "" + (todayDate.get(Calendar.MONTH) + 1),
                            "" + todayDate.get(Calendar.YEAR), "" + mMethodId,
                            mSchoolId),
                    false
            );
            getNamazTime(
                    new DownloadPrayerTimePerms(
                            model.getCity(),
                            model.getCountry(),
                            "" + (tomorrowDate.get(Calendar.MONTH) + 1),
                            "" + tomorrowDate.get(Calendar.YEAR),
                            "" + mMethodId,
                            mSchoolId
                    ),
                    true
            );
        }
    }

    /**
     * Each call queues its own AsyncTask; execute() uses AsyncTask's serial executor, so rows are
     * written in call order and before any getDataAsyncTask queued afterwards.
     */
    public void insert(PrayerData prayerData) {

        new insertAsyncTask(prayerDao).execute(prayerData);
    }

    private static class insertAsyncTask extends AsyncTask<PrayerData, Void, Void> {

        private PrayerDao mAsyncTaskDao;

        insertAsyncTask(PrayerDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final PrayerData... params) {
            // Only the first argument is written; insert passes exactly one row.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    /**
     * Requests one month for the city and country; isSilent decides whether a successful response
     * runs getData again so the callback is notified.
     */
    private void getNamazTime(final DownloadPrayerTimePerms downloadPrayerTimePerms, final boolean isSilent) {
        WebService.getNamazTime(
                downloadPrayerTimePerms.city,
                downloadPrayerTimePerms.country,
                downloadPrayerTimePerms.month,
                downloadPrayerTimePerms.year,
                downloadPrayerTimePerms.method,
                downloadPrayerTimePerms.school,
                new IHandleAPICallBack() {
                    @Override
                    public void handleWebserviceCallBackSuccess(Response response) {
                        // An empty body or a missing day list is handled like a failure and
                        // reported as ERROR.
                        if (response.body() != null && ((PrayerTimeResponse) response.body()).getPrayerTime() != null) {
                            List<PrayerTime> prayerList = ((PrayerTimeResponse) response.body()).getPrayerTime();

                            for (PrayerTime prayerTimes :
                                    prayerList) {
                                // The stored location is city,country built from the request, and
                                // later queries filter on mLocation. Day and year arrive as
                                // strings and go through Integer.parseInt, which throws
                                // NumberFormatException on non-numeric text.
                                PrayerData prayerData = new PrayerData(
                                        prayerTimes.getTimings().getFajr(),
                                        prayerTimes.getTimings().getSunrise(),
                                        prayerTimes.getTimings().getDhuhr(),
                                        prayerTimes.getTimings().getAsr(),
                                        prayerTimes.getTimings().getSunset(),
                                        prayerTimes.getTimings().getMaghrib(),
                                        prayerTimes.getTimings().getIsha(),
                                        prayerTimes.getTimings().getImsak(),
                                        prayerTimes.getTimings().getMidnight(),
                                        prayerTimes.getMeta().getSchool(),
                                        "" + prayerTimes.getMeta().getMethod().getId(),
                                        prayerTimes.getMeta().getMethod().getName(),
                                        downloadPrayerTimePerms.city + "," + downloadPrayerTimePerms.country,
                                        prayerTimes.getMeta().getTimezone(),
                                        Integer.parseInt(prayerTimes.getDate().getGregorian().getDay()),
                                        prayerTimes.getDate().getGregorian().getMonth().getNumber(),
                                        Integer.parseInt(prayerTimes.getDate().getGregorian().getYear()),
                                        Calendar.getInstance().getTime().toString()
                                );
                                insert(prayerData);
                            }
                            // Only the non-silent request runs getData again, which then finds the
                            // inserted rows and notifies; silent requests just fill the cache.
                            if (!isSilent) {
                                new getDataAsyncTask().execute();
                                Log.d("ISLAMUK_TAG", "Got Network data notifying User");

                            } else {
                                Log.d("ISLAMUK_TAG", "Got Network data without notifying User");
                            }
                        } else {
                            // tomorrowPrayerTime is replaced only when already set, so a
                            // never-loaded tomorrow stays null; today always becomes ERROR.
                            if (tomorrowPrayerTime != null) {
                                tomorrowPrayerTime = new Resource<>(Status.status.ERROR, null, "Can not get data.");
                            }
                            todayPrayerTime = new Resource<>(Status.status.ERROR, null, "Can not get data.");
                            namazDataCallBack.OnNamzDataAvailable(todayPrayerTime, tomorrowPrayerTime);
                        }
                    }

                    @Override
                    public void handleWebserviceCallBackFailure(String error) {
                        if (tomorrowPrayerTime != null) {
                            tomorrowPrayerTime = new Resource<>(Status.status.ERROR, null, error);
                        }
                        todayPrayerTime = new Resource<>(Status.status.ERROR, null, error);
                        namazDataCallBack.OnNamzDataAvailable(todayPrayerTime, tomorrowPrayerTime);
                    }

                    @Override
                    public void onConnectionError() {
                        // A connection error marks both days as ERROR, unlike the other failure
                        // paths.
                        tomorrowPrayerTime = new Resource<>(Status.status.ERROR, null, "No Internet Connection Available");
                        todayPrayerTime = new Resource<>(Status.status.ERROR, null, "No Internet Connection Available");
                        namazDataCallBack.OnNamzDataAvailable(todayPrayerTime, tomorrowPrayerTime);
                    }
                });
    }

    /**
     * Holds one month request's parameters as the strings the web call takes; month is 1-based,
     * e.g. "2" for February.
     */
    private static class DownloadPrayerTimePerms {
        private String city;
        private String country;
        private String month;
        private String year;
        private String method;
        private String school;

        public DownloadPrayerTimePerms(String city, String country, String month, String year, String method, String school) {
            this.city = city;
            this.country = country;
            this.month = month;
            this.year = year;
            this.method = method;
            this.school = school;
        }
    }
}
