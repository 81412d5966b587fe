/*
 * Room DAO for surah names in sura_name_table: both inserts replace rows with an existing key, and
 * getSurahNames returns every row.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.obbeno.calender.islammuk.models.SuraName;

import java.util.List;

@Dao
public interface SurahNameDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertPrayesDatas(SuraName... namzDatums);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(SuraName namzDatum);

    /**
     * No ORDER BY, so row order is not guaranteed.
     */
    @Query("SELECT * from sura_name_table")
    List<SuraName> getSurahNames();
}
