/*
 * Room DAO for ayah rows in ayah_sura_table; both inserts replace a row whose key already exists.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.obbeno.calender.islammuk.models.AyahLocal;

import java.util.List;

@Dao
public interface SurahAyahDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertPrayesDatas(AyahLocal... ayahs);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(AyahLocal prayerData);

    /**
     * Returns one surah's ayahs in reading order; no match gives an empty list.
     */
    @Query("SELECT * from ayah_sura_table Where surahNumber = (:surahNumber) ORDER BY numberInSurah ASC ")
    List<AyahLocal> getAyahForSurah(Integer surahNumber);
}
