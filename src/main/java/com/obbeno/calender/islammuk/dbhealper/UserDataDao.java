/*
 * Declares the Room access methods for user_data_table, which holds the user's prayer times,
 * automatic time and notification flags, location, calculation method, school and alt setting.
 * insert adds a whole UserData row, replacing on conflict. Two queries read the table, one as
 * observable LiveData and one as a plain list. Every setter updates one column of the row with _id
 * = 0 and returns the number of rows changed. The row must therefore exist before a setter can
 * change anything.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.models.UserData;

import java.util.List;

@Dao
public interface UserDataDao {

    /**
     * REPLACE overwrites the existing row when the new one conflicts on a unique constraint, so
     * inserting again resets all columns to the new object's values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserData userData);


    /**
     * Room runs this query off the main thread and emits the list again each time the table
     * changes.
     */
    @Query("SELECT * from user_data_table")
    LiveData<List<UserData>> getUserData();

    /**
     * Synchronous version of the same query; it runs on the calling thread, so it must not be
     * called from the main thread.
     */
    @Query("SELECT * from user_data_table")
    List<UserData> getUserDataSimple();


    @Query("UPDATE user_data_table SET fajar_time = :fajarTime WHERE _id = 0")
    public int setFajarTime(@NonNull String fajarTime);

    @Query("UPDATE user_data_table SET zohar_time = :zoharTime WHERE _id = 0")
    public int setZoharTime(@NonNull String zoharTime);

    @Query("UPDATE user_data_table SET asar_time = :asarTime WHERE _id = 0")
    public int setAsarTime(@NonNull String asarTime);

    @Query("UPDATE user_data_table SET magrib_time = :magribTime WHERE _id = 0")
    public int setMagribTime(@NonNull String magribTime);

    @Query("UPDATE user_data_table SET isha_time = :ishaTime WHERE _id = 0")
    public int setIshaTime(@NonNull String ishaTime);

    @Query("UPDATE user_data_table SET jumma_time = :jummaTime WHERE _id = 0")
    public int setJummaTime(@NonNull String jummaTime);

    @Query("UPDATE user_data_table SET autoTime = :isAutoTime WHERE _id = 0")
    public int setAutoTime(boolean isAutoTime);

    @Query("UPDATE user_data_table SET notification = :isEnable WHERE _id = 0")
    public int setNotification(boolean isEnable);

    @Query("UPDATE user_data_table SET lat = :lat WHERE _id = 0")
    public int setLat(float lat);

    @Query("UPDATE user_data_table SET lon = :lon WHERE _id = 0")
    public int setLon(float lon);

    @Query("UPDATE user_data_table SET user_location = :location WHERE _id = 0")
    public int setUserLocation(String location);

    @Query("UPDATE user_data_table SET calculation_method = :calculationMethod WHERE _id = 0")
    public int setCalculationMethod(int calculationMethod);

    @Query("UPDATE user_data_table SET isShort = :isShort WHERE _id = 0")
    public int setShort(boolean isShort);

    @Query("UPDATE user_data_table SET school = :school WHERE _id = 0")
    public int setSchool(int school);

    @Query("UPDATE user_data_table SET alt = :alt WHERE _id = 0")
    public int setAlt(float alt);


}
