/*
 * Room DAO for dua_table that reads every row as a Dua object and inserts rows one at a time; Room
 * generates the implementation.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.obbeno.calender.islammuk.models.Dua;

import java.util.List;

@Dao
public interface DuaDao {

    @Query("SELECT * from dua_table")
    List<Dua> getDuas();

    @Insert
    void insert(Dua dua);
}
