/*
 * Stores and reads rows of prayer_table through a Room database. Writes go through one insertion
 * adapter and one shared delete statement, both built once in the constructor from the given
 * database and reused by every call. Each write runs in its own transaction that commits only if
 * the statement finishes without throwing. The two readers build a query per call, bind their
 * filters in placeholder order, and map each cursor row into a PrayerData by column name, setting
 * the id afterwards.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.obbeno.calender.islammuk.models.PrayerData;

import java.util.ArrayList;
import java.util.List;

public class PrayerDao_Impl implements PrayerDao {
  /**
   * The database every statement and query in this class runs against; it also opens and ends the
   * transactions around the writes.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for one PrayerData; the insert methods hand it single rows or
   * arrays.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPrayerData;

  /**
   * Reused DELETE statement; it must be acquired before binding and released afterwards, which
   * deleteUnusableData does in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteUnusableData;

  public PrayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrayerData = new EntityInsertionAdapter<PrayerData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an entity whose id was never set is written
        // without a key, while any other id such as 7 is stored as 7. OR ABORT makes a conflicting
        // row, for example a duplicate _id, throw instead of being replaced.
        return "INSERT OR ABORT INTO `prayer_table`(`_id`,`Fajr`,`Sunrise`,`Dhuhr`,`Asr`,`Sunset`,`Maghrib`,`Isha`,`Imsak`,`Midnight`,`school`,`method_id`,`method_name`,`location`,`timezone`,`day`,`month`,`year`,`date_created`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrayerData value) {
        // Positions 1 to 19 follow the column list of the INSERT above, so adding, removing or
        // reordering a column means changing the query and every bind index together.
        stmt.bindLong(1, value.getId());
        // Each text field is bound as SQL NULL when it is null; binding a null string directly is
        // not accepted by the statement.
        if (value.getFajar() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFajar());
        }
        if (value.getSunrise() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSunrise());
        }
        if (value.getDhuhr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDhuhr());
        }
        if (value.getAsr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAsr());
        }
        if (value.getSunset() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSunset());
        }
        if (value.getMaghrib() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMaghrib());
        }
        if (value.getIsha() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getIsha());
        }
        if (value.getIimsak() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getIimsak());
        }
        if (value.getMidnight() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMidnight());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSchool());
        }
        if (value.getMethodId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMethodId());
        }
        if (value.getMethodName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMethodName());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocation());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTimezone());
        }
        // Day, month and year are primitive ints, so they are always bound as numbers and need no
        // null check.
        stmt.bindLong(16, value.getDay());
        stmt.bindLong(17, value.getMonth());
        stmt.bindLong(18, value.getYear());
        if (value.getDateCreated() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDateCreated());
        }
      }
    };
    this.__preparedStmtOfDeleteUnusableData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row dated before the given month. For year Y and month 3, rows of any year
        // below Y go, rows of Y with month 1 or 2 go, and month 3 of Y onward is kept.
        final String _query = "DELETE FROM prayer_table Where year < (?) OR (year = (?) AND month < (?))";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PrayerData data) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
    // nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrayerData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPrayesDatas(final PrayerData... data) {
    // All given rows are inserted in one transaction: one failing row, such as a duplicate id
    // under OR ABORT, rolls back the rows already inserted in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrayerData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUnusableData(final int year, final int month) {
    // The shared statement is acquired before the transaction and released in the finally block,
    // so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnusableData.acquire();
    __db.beginTransaction();
    try {
      // The year is bound twice because the query uses it both for the year-before test and for
      // the same-year test.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, year);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, year);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, month);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUnusableData.release(_stmt);
    }
  }

  /**
   * Returns the rows that match one exact day plus location, method and school, or an empty list
   * when none match; it never returns null.
   */
  @Override
  public List<PrayerData> getPrayerTime(final int day, final int month, final int year,
      final String location, final int methodId, final String school) {
    final String _sql = "SELECT * from prayer_table Where day = (?) AND month = (?) AND year = (?) AND location = (?) AND method_id = (?) AND school = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, day);
    _argIndex = 2;
    _statement.bindLong(_argIndex, month);
    _argIndex = 3;
    _statement.bindLong(_argIndex, year);
    _argIndex = 4;
    // A null location is bound as NULL, and since location = NULL is never true in SQL, such a
    // call returns an empty list.
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, methodId);
    _argIndex = 6;
    if (school == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, school);
    }
    // The cursor and the pooled query are both freed in the finally block below, whether mapping
    // succeeds or throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once before the loop; getColumnIndexOrThrow throws if
      // the table lacks a column, so renaming a column breaks this lookup at once.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFajar = _cursor.getColumnIndexOrThrow("Fajr");
      final int _cursorIndexOfSunrise = _cursor.getColumnIndexOrThrow("Sunrise");
      final int _cursorIndexOfDhuhr = _cursor.getColumnIndexOrThrow("Dhuhr");
      final int _cursorIndexOfAsr = _cursor.getColumnIndexOrThrow("Asr");
      final int _cursorIndexOfSunset = _cursor.getColumnIndexOrThrow("Sunset");
      final int _cursorIndexOfMaghrib = _cursor.getColumnIndexOrThrow("Maghrib");
      final int _cursorIndexOfIsha = _cursor.getColumnIndexOrThrow("Isha");
      final int _cursorIndexOfIimsak = _cursor.getColumnIndexOrThrow("Imsak");
      final int _cursorIndexOfMidnight = _cursor.getColumnIndexOrThrow("Midnight");
      final int _cursorIndexOfSchool = _cursor.getColumnIndexOrThrow("school");
      final int _cursorIndexOfMethodId = _cursor.getColumnIndexOrThrow("method_id");
      final int _cursorIndexOfMethodName = _cursor.getColumnIndexOrThrow("method_name");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("date_created");
      // The list is sized from the row count so it does not need to grow while the rows are added.
      final List<PrayerData> _result = new ArrayList<PrayerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFajar;
        _tmpFajar = _cursor.getString(_cursorIndexOfFajar);
        final String _tmpSunrise;
        _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
        final String _tmpDhuhr;
        _tmpDhuhr = _cursor.getString(_cursorIndexOfDhuhr);
        final String _tmpAsr;
        _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
        final String _tmpSunset;
        _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
        final String _tmpMaghrib;
        _tmpMaghrib = _cursor.getString(_cursorIndexOfMaghrib);
        final String _tmpIsha;
        _tmpIsha = _cursor.getString(_cursorIndexOfIsha);
        final String _tmpIimsak;
        _tmpIimsak = _cursor.getString(_cursorIndexOfIimsak);
        final String _tmpMidnight;
        _tmpMidnight = _cursor.getString(_cursorIndexOfMidnight);
        final String _tmpSchool;
        _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
        final String _tmpMethodId;
        _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        final String _tmpMethodName;
        _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        final PrayerData _item;
        // The constructor takes every column except _id in this exact order, so the id is read
        // separately and set after the object is built.
        _item = new PrayerData(_tmpFajar,_tmpSunrise,_tmpDhuhr,_tmpAsr,_tmpSunset,_tmpMaghrib,_tmpIsha,_tmpIimsak,_tmpMidnight,_tmpSchool,_tmpMethodId,_tmpMethodName,_tmpLocation,_tmpTimezone,_tmpDay,_tmpMonth,_tmpYear,_tmpDateCreated);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getPrayerTime, but filtered only by location, method and school, so it returns
   * rows for every stored day.
   */
  @Override
  public List<PrayerData> getPrayerAllTime(final String location, final int methodId,
      final String school) {
    final String _sql = "SELECT * from prayer_table Where location = (?) AND method_id = (?) AND school = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // As in getPrayerTime, a null location or school matches no row and yields an empty list.
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, methodId);
    _argIndex = 3;
    if (school == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, school);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfFajar = _cursor.getColumnIndexOrThrow("Fajr");
      final int _cursorIndexOfSunrise = _cursor.getColumnIndexOrThrow("Sunrise");
      final int _cursorIndexOfDhuhr = _cursor.getColumnIndexOrThrow("Dhuhr");
      final int _cursorIndexOfAsr = _cursor.getColumnIndexOrThrow("Asr");
      final int _cursorIndexOfSunset = _cursor.getColumnIndexOrThrow("Sunset");
      final int _cursorIndexOfMaghrib = _cursor.getColumnIndexOrThrow("Maghrib");
      final int _cursorIndexOfIsha = _cursor.getColumnIndexOrThrow("Isha");
      final int _cursorIndexOfIimsak = _cursor.getColumnIndexOrThrow("Imsak");
      final int _cursorIndexOfMidnight = _cursor.getColumnIndexOrThrow("Midnight");
      final int _cursorIndexOfSchool = _cursor.getColumnIndexOrThrow("school");
      final int _cursorIndexOfMethodId = _cursor.getColumnIndexOrThrow("method_id");
      final int _cursorIndexOfMethodName = _cursor.getColumnIndexOrThrow("method_name");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfTimezone = _cursor.getColumnIndexOrThrow("timezone");
      final int _cursorIndexOfDay = _cursor.getColumnIndexOrThrow("day");
      final int _cursorIndexOfMonth = _cursor.getColumnIndexOrThrow("month");
      final int _cursorIndexOfYear = _cursor.getColumnIndexOrThrow("year");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("date_created");
      // An empty cursor skips the loop and returns an empty list.
      final List<PrayerData> _result = new ArrayList<PrayerData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpFajar;
        _tmpFajar = _cursor.getString(_cursorIndexOfFajar);
        final String _tmpSunrise;
        _tmpSunrise = _cursor.getString(_cursorIndexOfSunrise);
        final String _tmpDhuhr;
        _tmpDhuhr = _cursor.getString(_cursorIndexOfDhuhr);
        final String _tmpAsr;
        _tmpAsr = _cursor.getString(_cursorIndexOfAsr);
        final String _tmpSunset;
        _tmpSunset = _cursor.getString(_cursorIndexOfSunset);
        final String _tmpMaghrib;
        _tmpMaghrib = _cursor.getString(_cursorIndexOfMaghrib);
        final String _tmpIsha;
        _tmpIsha = _cursor.getString(_cursorIndexOfIsha);
        final String _tmpIimsak;
        _tmpIimsak = _cursor.getString(_cursorIndexOfIimsak);
        final String _tmpMidnight;
        _tmpMidnight = _cursor.getString(_cursorIndexOfMidnight);
        final String _tmpSchool;
        _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
        final String _tmpMethodId;
        _tmpMethodId = _cursor.getString(_cursorIndexOfMethodId);
        final String _tmpMethodName;
        _tmpMethodName = _cursor.getString(_cursorIndexOfMethodName);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpTimezone;
        _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
        final int _tmpDay;
        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
        final int _tmpMonth;
        _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        final PrayerData _item;
        _item = new PrayerData(_tmpFajar,_tmpSunrise,_tmpDhuhr,_tmpAsr,_tmpSunset,_tmpMaghrib,_tmpIsha,_tmpIimsak,_tmpMidnight,_tmpSchool,_tmpMethodId,_tmpMethodName,_tmpLocation,_tmpTimezone,_tmpDay,_tmpMonth,_tmpYear,_tmpDateCreated);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns the query to the pool only once its
      // results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }
}
