/*
 * Room DAO over mosque_location_table, whose TakenAt_Location column holds either the marker
 * 'SelfPinned' for pinned mosques or another value. That value is what the queries and deletes use
 * to sort, select and drop rows.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.obbeno.calender.islammuk.models.MosqueLocationData;

import java.util.List;

@Dao
public interface MosqueDao {

    @Query("SELECT * from mosque_location_table")
    List<MosqueLocationData> getAlMosque();

    @Query("SELECT * from mosque_location_table Where TakenAt_Location != 'SelfPinned'")
    List<MosqueLocationData> getMosqueNotSelfPinned();

    @Query("SELECT * from mosque_location_table Where TakenAt_Location == 'SelfPinned'")
    List<MosqueLocationData> getMosqueSelfPinned();

    /**
     * The argument is compared as text, so "<" orders values as strings; deleteUnusableData
     * removes exactly the rows this query returns.
     */
    @Query("SELECT * from mosque_location_table Where TakenAt_Location < (:takenLocation)")
    List<MosqueLocationData> getMosqueNearUser(String takenLocation);

    @Query("SELECT DISTINCT TakenAt_Location from mosque_location_table")
    List<String> getAllTakenLocations();

    @Query("DELETE FROM mosque_location_table Where TakenAt_Location < (:takenLocation)")
    void deleteUnusableData(String takenLocation);

    /**
     * Clears every row except those marked 'SelfPinned', so pinned mosques survive.
     */
    @Query("DELETE FROM mosque_location_table Where TakenAt_Location != 'SelfPinned'")
    void deleteAllDataExecptSelfPinned();

    @Insert
    void insert(MosqueLocationData user);

    /**
     * Varargs insert writes all given rows in one call.
     */
    @Insert
    void insertPrayesDatas(MosqueLocationData... users);

}
