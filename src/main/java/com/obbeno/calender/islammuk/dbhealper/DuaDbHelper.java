/*
 * Gives the app one shared, read-only SQLiteDatabase for the duas. getInstance makes the single
 * helper, and getDb opens the database lazily, first copying the bundled asset into the app's
 * databases folder when no file is there yet. Both methods are synchronized, so concurrent first
 * calls create one helper and open one database.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the dua database that ships in the assets. It is copied to the databases folder on first
 * use and opened read-only.
 */
public class DuaDbHelper {
    private static DuaDbHelper sInstance;
    private final Context mContext;
    private SQLiteDatabase mDb;

    private DuaDbHelper(Context context) {
        // The application context is kept so the static instance holds no activity alive.
        mContext = context.getApplicationContext();
    }

    public static synchronized DuaDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DuaDbHelper(context);
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase getDb() {
        if (mDb == null) {
            File file = mContext.getDatabasePath(DuaDatabaseInfo.DB_NAME);
            if (!file.exists()) {
                // The copy runs only when nothing exists at the path; an existing file is opened
                // as it is.
                copyDatabase(file);
            }
            mDb = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        return mDb;
    }

    private void copyDatabase(File file) {
        // The databases folder may not exist yet on a fresh install, and FileOutputStream does not
        // create missing folders.
        file.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DuaDatabaseInfo.DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Read and write failures reach the caller of getDb as an unchecked exception, with
            // the IOException as its cause.
            throw new IllegalStateException("Can not copy " + DuaDatabaseInfo.DB_NAME, e);
        }
    }
}
