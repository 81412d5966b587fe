/*
 * Declares the app's Room database over five entity tables and hands out one shared instance
 * through getDatabase, from which each DAO is obtained.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.obbeno.calender.islammuk.models.AyahLocal;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.models.SuraName;
import com.obbeno.calender.islammuk.models.UserData;

@Database(entities = {PrayerData.class, MosqueLocationData.class, SuraName.class, AyahLocal.class, UserData.class}, version = 3, exportSchema = false)
public abstract class MyRoomDatabase extends RoomDatabase {

    public abstract MosqueDao mosqueDao();

    public abstract PrayerDao prayerDao();

    public abstract SurahNameDao surahNameDao();

    public abstract SurahAyahDao surahAyahDao();

    public abstract UserDataDao userDataDao();

    private static volatile MyRoomDatabase INSTANCE;

    static MyRoomDatabase getDatabase(final Context context) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check stops two threads that both saw null from each building a database.
        if (INSTANCE == null) {
            synchronized (MyRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity.
                    // fallbackToDestructiveMigration drops and recreates the tables when the
                    // version changes without a migration, losing all stored rows, self-pinned
                    // ones included.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            MyRoomDatabase.class, "islamuk_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
