/*
 * Declares the queries Room implements for prayer_table: inserts, lookups of stored prayer times
 * by date and calculation settings, and removal of the months before a given one.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.obbeno.calender.islammuk.models.PrayerData;

import java.util.List;

@Dao
public interface PrayerDao {
    @Insert
    void insert(PrayerData prayerData);

    @Insert
    void insertPrayesDatas(PrayerData... strings);

    @Query("SELECT * from prayer_table Where day = (:mDay) AND month = (:mMonth) AND year = (:mYear) AND location = (:mLocation) AND method_id = (:mMethodId) AND school = (:mSchool)")
    List<PrayerData> getPrayerTime(int mDay, int mMonth, int mYear, String mLocation, int mMethodId, String mSchool);

    @Query("SELECT * from prayer_table Where location = (:mLocation) AND method_id = (:mMethodId) AND school = (:mSchool)")
    List<PrayerData> getPrayerAllTime(String mLocation, int mMethodId, String mSchool);

    /**
     * With mYear=10 and mMonth=3, rows from year 9 and from months 1 and 2 of year 10 are deleted;
     * year 10 month 3 onward stays.
     */
    @Query("DELETE FROM prayer_table Where year < (:mYear) OR (year = (:mYear) AND month < (:mMonth))")
    void deleteUnusableData(int mYear, int mMonth);
}
