/*
 * Constants giving the dua database file name and version, and the table and column names inside
 * it.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.provider.BaseColumns;

public class DuaDatabaseInfo {

    public static final String DB_NAME = "dua.sqlite3";
    public static final int DB_VERSION = 2;


    public static final class DuaTable implements BaseColumns {

        public static final String TABLE_NAME = "dua";
        /**
         * Reuses BaseColumns._ID, so the id column is "_id", the name Android cursor adapters
         * expect.
         */
        public static final String DUA_ID = _ID;
        public static final String GROUP_ID = "group_id";
        public static final String FAV = "fav";
        public static final String ARABIC_DUA = "ar_dua";
        public static final String ENGLISH_TRANSLATION = "ar_english";
    }

    /**
     * Like DuaTable, it inherits _ID and _COUNT from BaseColumns alongside its three title
     * columns.
     */
    public static final class DuaGroupTable implements BaseColumns {

        public static final String TABLE_NAME = "dua_group";
        public static final String ARABIC_TITLE = "ar_title";
        public static final String ENGLISH_TITLE = "en_title";
        public static final String FRENCH_TITLE = "fr_title";
    }

}
