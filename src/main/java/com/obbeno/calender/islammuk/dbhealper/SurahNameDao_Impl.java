/*
 * Stores and reads sura name rows in sura_name_table through Room. The constructor builds one
 * insertion adapter whose INSERT OR REPLACE statement binds the six SuraName fields by position.
 * Both insert methods run that adapter inside a transaction, so a write either commits fully or
 * rolls back. getSurahNames reads every row through a cursor and rebuilds each SuraName, keeping
 * SQL NULL as null in the boxed and String fields.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obbeno.calender.islammuk.models.SuraName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class SurahNameDao_Impl implements SurahNameDao {
    // Shared by the insertion adapter and both insert methods for transactions, and by
    // getSurahNames for querying.
    private final RoomDatabase database;

    // Holds the insert statement built from createQuery and fills it through bind once for each
    // entity inserted.
    private final EntityInsertionAdapter insertionAdapterOfSuraName;

    public SurahNameDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapterOfSuraName = new EntityInsertionAdapter<SuraName>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that breaks a unique constraint replace the existing row
                // instead of failing, so storing the same list twice does not throw.
                return "INSERT OR REPLACE INTO `sura_name_table`(`number`,`Name`,`englishName`,`englishNameTranslation`,`numberOfAyahs`,`revelationType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SuraName value) {
                // The null check is needed because passing a null Integer to bindLong would unbox
                // it and throw a NullPointerException.
                if (value.getNumber() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getNumber());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getEnglishName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEnglishName());
                }
                if (value.getEnglishNameTranslation() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEnglishNameTranslation());
                }
                if (value.getNumberOfAyahs() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.getNumberOfAyahs());
                }
                if (value.getRevelationType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRevelationType());
                }
            }
        };
    }

    @Override
    public void insert(final SuraName suraName) {
        // setTransactionSuccessful is only reached if insert returns normally, so on an exception
        // the finally block ends the transaction unmarked and the row is rolled back.
        this.database.beginTransaction();
        try {
            insertionAdapterOfSuraName.insert(suraName);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertPrayesDatas(final SuraName... suraNames) {
        this.database.beginTransaction();
        try {
            // All varargs rows share one transaction: one failing row rolls back the whole batch,
            // and an empty array commits nothing.
            insertionAdapterOfSuraName.insert(suraNames);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<SuraName> getSurahNames() {
        final String _sql = "SELECT * from sura_name_table";
        // The argument count is 0 because the SQL has no placeholders; the statement is released
        // in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Each index is looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks the column.
            final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfEnglishName = _cursor.getColumnIndexOrThrow("englishName");
            final int _cursorIndexOfEnglishNameTranslation = _cursor.getColumnIndexOrThrow("englishNameTranslation");
            final int _cursorIndexOfNumberOfAyahs = _cursor.getColumnIndexOrThrow("numberOfAyahs");
            final int _cursorIndexOfRevelationType = _cursor.getColumnIndexOrThrow("revelationType");
            // Sized from the row count so the list does not grow while it is filled; with no rows
            // an empty list is returned, never null.
            final List<SuraName> _result = new ArrayList<SuraName>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SuraName _item;
                final Integer _tmpNumber;
                // getInt returns 0 for a NULL cell, so isNull is checked first to keep null
                // distinct from 0; getString already returns null for NULL.
                if (_cursor.isNull(_cursorIndexOfNumber)) {
                    _tmpNumber = null;
                } else {
                    _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                }
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpEnglishName;
                _tmpEnglishName = _cursor.getString(_cursorIndexOfEnglishName);
                final String _tmpEnglishNameTranslation;
                _tmpEnglishNameTranslation = _cursor.getString(_cursorIndexOfEnglishNameTranslation);
                final Integer _tmpNumberOfAyahs;
                if (_cursor.isNull(_cursorIndexOfNumberOfAyahs)) {
                    _tmpNumberOfAyahs = null;
                } else {
                    _tmpNumberOfAyahs = _cursor.getInt(_cursorIndexOfNumberOfAyahs);
                }
                final String _tmpRevelationType;
                _tmpRevelationType = _cursor.getString(_cursorIndexOfRevelationType);
                // Argument order must match the SuraName constructor, which takes the same order
                // as the table columns.
                _item = new SuraName(_tmpNumber,_tmpName,_tmpEnglishName,_tmpEnglishNameTranslation,_tmpNumberOfAyahs,_tmpRevelationType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when a column lookup throws, so the cursor is always closed and the query
            // returned to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }
}
