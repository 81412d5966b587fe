/*
 * Implements the UserDataDao interface against a Room database that holds one settings table,
 * user_data_table. Each row stores a location name, a calculation method code, a school code,
 * coordinates, three on/off flags and six time strings. Whole rows go in through an
 * insert-or-replace adapter. Each single-column setter runs a prepared UPDATE that only touches
 * the row whose _id is 0. Reads come back either as a LiveData list, which reruns its query
 * whenever the table changes through this database, or as a plain list read on the calling thread.
 * Every write runs in its own transaction and then returns its statement, so later calls can reuse
 * the shared statements.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.obbeno.calender.islammuk.models.UserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The unchecked warning is silenced because insertionAdapterOfUserData is declared with the raw
 * EntityInsertionAdapter type, while the instance built in the constructor is typed for UserData.
 */
@SuppressWarnings("unchecked")
public class UserDataDao_Impl implements UserDataDao {
  /**
   * Database that owns the connection, the transactions and the invalidation tracker used by every
   * method here.
   */
  private final RoomDatabase db;

  /**
   * Writes a full UserData row; its SQL and the order its values are bound in are fixed in the
   * constructor.
   */
  private final EntityInsertionAdapter insertionAdapterOfUserData;

  /**
   * There is one shared statement per column setter; each holds a single UPDATE that is borrowed
   * and returned around every call of the matching method.
   */
  private final SharedSQLiteStatement setUserLocationStatement;

  private final SharedSQLiteStatement setCalculationMethodStatement;

  private final SharedSQLiteStatement setSchoolStatement;

  private final SharedSQLiteStatement setLatStatement;

  private final SharedSQLiteStatement setLonStatement;

  private final SharedSQLiteStatement setAltStatement;

  private final SharedSQLiteStatement setShortStatement;

  private final SharedSQLiteStatement setNotificationStatement;

  private final SharedSQLiteStatement setAutoTimeStatement;

  private final SharedSQLiteStatement setJummaTimeStatement;

  private final SharedSQLiteStatement setFajarTimeStatement;

  private final SharedSQLiteStatement setZoharTimeStatement;

  private final SharedSQLiteStatement setAsarTimeStatement;

  private final SharedSQLiteStatement setMagribTimeStatement;

  private final SharedSQLiteStatement setIshaTimeStatement;

  /**
   * Only builds the statement holders around the given database; no query is run while
   * constructing.
   */
  public UserDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfUserData = new EntityInsertionAdapter<UserData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts with an existing one on a unique or primary
        // key replaces it instead of making the insert fail.
        return "INSERT OR REPLACE INTO `user_data_table`(`_id`,`user_location`,`calculation_method`,`school`,`lat`,`lon`,`alt`,`isShort`,`notification`,`autoTime`,`jumma_time`,`fajar_time`,`zohar_time`,`asar_time`,`magrib_time`,`isha_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserData value) {
        // Parameter indexes 1 to 16 follow the column list in createQuery exactly, so adding or
        // moving a column means changing both places together.
        stmt.bindLong(1, value.getId());
        // Nullable text columns bind SQL NULL explicitly instead of passing a null value to
        // bindString.
        if (value.getUserLocation() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserLocation());
        }
        // Calculation method and school are stored as integers exactly as given; no range is
        // checked here.
        stmt.bindLong(3, value.getCalculationMethod());
        stmt.bindLong(4, value.getSchool());
        // The coordinates are widened from float to double for binding; widening is exact, so a
        // lat of 23.75f is stored as 23.75 and reads back as the same float.
        stmt.bindDouble(5, value.getLat());
        stmt.bindDouble(6, value.getLon());
        stmt.bindDouble(7, value.getAlt());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false; the
        // read path turns any non-zero value back into true.
        _tmp = value.isShort() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNotification() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAutoTime() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // The six time columns are stored as plain text exactly as given, with no format check; a
        // null value leaves the column NULL.
        if (value.getJummaTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getJummaTime());
        }
        if (value.getFajarTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFajarTime());
        }
        if (value.getZoharTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getZoharTime());
        }
        if (value.getAsarTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAsarTime());
        }
        if (value.getMagribTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMagribTime());
        }
        if (value.getIshaTime() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getIshaTime());
        }
      }
    };
    // Each setter statement updates only the row with _id 0, so the setters never change any other
    // row; if that row does not exist, the UPDATE changes nothing.
    this.setUserLocationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET user_location = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setCalculationMethodStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET calculation_method = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setSchoolStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET school = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setLatStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET lat = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setLonStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET lon = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setAltStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET alt = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setShortStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET isShort = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setNotificationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET notification = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setAutoTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET autoTime = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setJummaTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET jumma_time = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setFajarTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET fajar_time = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setZoharTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET zohar_time = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setAsarTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET asar_time = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setMagribTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET magrib_time = ? WHERE _id = 0";
        return _query;
      }
    };
    this.setIshaTimeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user_data_table SET isha_time = ? WHERE _id = 0";
        return _query;
      }
    };
  }

  /**
   * Wraps the adapter insert in a transaction, so the write is committed only if the insert
   * returns without throwing.
   */
  @Override
  public void insert(UserData userData) {
    this.db.beginTransaction();
    try {
      insertionAdapterOfUserData.insert(userData);
      // The success mark must come before endTransaction; if the insert throws, the finally block
      // ends the transaction unmarked and it is rolled back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Updates user_location on row 0 and returns how many rows changed: 1 when that row exists, 0
   * when the table has no _id 0 row. Every setter below follows the same steps: borrow the
   * statement, bind, execute inside a transaction, then end the transaction and return the
   * statement.
   */
  @Override
  public int setUserLocation(String userLocation) {
    // The statement is acquired before the transaction starts and released only in the finally
    // block, so it is returned even when binding or executing throws.
    final SupportSQLiteStatement _stmt = setUserLocationStatement.acquire();
    this.db.beginTransaction();
    try {
      // A null location is stored as SQL NULL, which clears the column rather than keeping the old
      // value.
      if (userLocation == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userLocation);
      }
      // executeUpdateDelete reports how many rows the UPDATE changed, and that count becomes the
      // method's return value.
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      // Release comes after endTransaction; without it the shared statement would stay marked in
      // use, and later calls would have to compile a fresh one each time.
      setUserLocationStatement.release(_stmt);
    }
  }

  /**
   * Stores the method code as given; the return value is 1 or 0, as for every setter here.
   */
  @Override
  public int setCalculationMethod(int method) {
    final SupportSQLiteStatement _stmt = setCalculationMethodStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.bindLong(1, method);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setCalculationMethodStatement.release(_stmt);
    }
  }

  /**
   * Same steps as setCalculationMethod, applied to the school code column.
   */
  @Override
  public int setSchool(int school) {
    final SupportSQLiteStatement _stmt = setSchoolStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.bindLong(1, school);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setSchoolStatement.release(_stmt);
    }
  }

  @Override
  public int setLat(float lat) {
    final SupportSQLiteStatement _stmt = setLatStatement.acquire();
    this.db.beginTransaction();
    try {
      // bindDouble widens the float lat exactly; setLon and setAlt store their values the same
      // way.
      _stmt.bindDouble(1, lat);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setLatStatement.release(_stmt);
    }
  }

  /**
   * Updates only lon on row 0 and returns the number of rows changed.
   */
  @Override
  public int setLon(float lon) {
    final SupportSQLiteStatement _stmt = setLonStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.bindDouble(1, lon);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setLonStatement.release(_stmt);
    }
  }

  /**
   * Updates only alt on row 0; an alt of 0.0f is stored as 0.0, not as NULL.
   */
  @Override
  public int setAlt(float alt) {
    final SupportSQLiteStatement _stmt = setAltStatement.acquire();
    this.db.beginTransaction();
    try {
      _stmt.bindDouble(1, alt);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setAltStatement.release(_stmt);
    }
  }

  /**
   * Stores isShort as 1 or 0, matching how insert encodes that flag.
   */
  @Override
  public int setShort(boolean s) {
    final SupportSQLiteStatement _stmt = setShortStatement.acquire();
    this.db.beginTransaction();
    try {
      final int _tmp;
      // The boolean is turned into an integer before binding because the statement only accepts
      // numeric, text, blob or null values.
      _tmp = s ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setShortStatement.release(_stmt);
    }
  }

  /**
   * Writes the notification flag with the same 1/0 encoding and returns the number of rows
   * changed.
   */
  @Override
  public int setNotification(boolean n) {
    final SupportSQLiteStatement _stmt = setNotificationStatement.acquire();
    this.db.beginTransaction();
    try {
      final int _tmp;
      _tmp = n ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setNotificationStatement.release(_stmt);
    }
  }

  /**
   * Writes the autoTime flag with the same 1/0 encoding and returns the number of rows changed.
   */
  @Override
  public int setAutoTime(boolean a) {
    final SupportSQLiteStatement _stmt = setAutoTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      final int _tmp;
      _tmp = a ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setAutoTimeStatement.release(_stmt);
    }
  }

  /**
   * Writes the jumma_time text on row 0; a null value clears the column to SQL NULL. The Fajar,
   * Zohar, Asar, Magrib and Isha setters that follow differ only in the column they update.
   */
  @Override
  public int setJummaTime(String time) {
    final SupportSQLiteStatement _stmt = setJummaTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setJummaTimeStatement.release(_stmt);
    }
  }

  /**
   * Updates fajar_time only; the other time columns on row 0 keep their values.
   */
  @Override
  public int setFajarTime(String time) {
    final SupportSQLiteStatement _stmt = setFajarTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setFajarTimeStatement.release(_stmt);
    }
  }

  @Override
  public int setZoharTime(String time) {
    final SupportSQLiteStatement _stmt = setZoharTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setZoharTimeStatement.release(_stmt);
    }
  }

  @Override
  public int setAsarTime(String time) {
    final SupportSQLiteStatement _stmt = setAsarTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setAsarTimeStatement.release(_stmt);
    }
  }

  @Override
  public int setMagribTime(String time) {
    final SupportSQLiteStatement _stmt = setMagribTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setMagribTimeStatement.release(_stmt);
    }
  }

  /**
   * This is the last per-column setter; like the others, it returns 0 when the table has no row
   * with _id 0.
   */
  @Override
  public int setIshaTime(String time) {
    final SupportSQLiteStatement _stmt = setIshaTimeStatement.acquire();
    this.db.beginTransaction();
    try {
      if (time == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, time);
      }
      final int _result = _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
      setIshaTimeStatement.release(_stmt);
    }
  }

  /**
   * Returns LiveData holding every row of the table, which recomputes the list whenever Room
   * reports that user_data_table changed. The query object is built once here and reused by every
   * recomputation.
   */
  @Override
  public LiveData<List<UserData>> getUserData() {
    final String _sql = "SELECT * from user_data_table";
    // The query takes zero bind arguments because its SQL has no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<UserData>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<UserData> compute() {
        // The observer is created on the first compute only, so repeated recomputations never
        // register more observers.
        if (_observer == null) {
          // The observer is keyed by table name, so any change to user_data_table made through
          // this database triggers it.
          _observer = new InvalidationTracker.Observer("user_data_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the cached list as stale, so ComputableLiveData runs compute
              // again and posts the fresh list to its observers.
              invalidate();
            }
          };
          // The tracker holds the observer only weakly, so it stays registered only while this
          // ComputableLiveData keeps its _observer field reachable.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recomputation runs the same query object, and the finally block closes the cursor
        // after every pass.
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
          // result.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
          final int _cursorIndexOfUserLocation = _cursor.getColumnIndexOrThrow("user_location");
          final int _cursorIndexOfCalculationMethod = _cursor.getColumnIndexOrThrow("calculation_method");
          final int _cursorIndexOfSchool = _cursor.getColumnIndexOrThrow("school");
          final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
          final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
          final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
          final int _cursorIndexOfIsShort = _cursor.getColumnIndexOrThrow("isShort");
          final int _cursorIndexOfNotification = _cursor.getColumnIndexOrThrow("notification");
          final int _cursorIndexOfAutoTime = _cursor.getColumnIndexOrThrow("autoTime");
          final int _cursorIndexOfJummaTime = _cursor.getColumnIndexOrThrow("jumma_time");
          final int _cursorIndexOfFajarTime = _cursor.getColumnIndexOrThrow("fajar_time");
          final int _cursorIndexOfZoharTime = _cursor.getColumnIndexOrThrow("zohar_time");
          final int _cursorIndexOfAsarTime = _cursor.getColumnIndexOrThrow("asar_time");
          final int _cursorIndexOfMagribTime = _cursor.getColumnIndexOrThrow("magrib_time");
          final int _cursorIndexOfIshaTime = _cursor.getColumnIndexOrThrow("isha_time");
          // The list's capacity is set to the row count, and an empty table yields an empty list
          // rather than null.
          final List<UserData> _result = new ArrayList<UserData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUserLocation;
            _tmpUserLocation = _cursor.getString(_cursorIndexOfUserLocation);
            final int _tmpCalculationMethod;
            _tmpCalculationMethod = _cursor.getInt(_cursorIndexOfCalculationMethod);
            final int _tmpSchool;
            _tmpSchool = _cursor.getInt(_cursorIndexOfSchool);
            final float _tmpLat;
            // Lat, lon and alt are read back with getFloat, matching the float fields of UserData.
            _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
            final float _tmpLon;
            _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
            final float _tmpAlt;
            _tmpAlt = _cursor.getFloat(_cursorIndexOfAlt);
            final boolean _tmpIsShort;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShort);
            // Any non-zero stored value counts as true, so a stored 1 gives true and a stored 0
            // gives false.
            _tmpIsShort = _tmp != 0;
            final boolean _tmpNotification;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNotification);
            _tmpNotification = _tmp_1 != 0;
            final boolean _tmpAutoTime;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAutoTime);
            _tmpAutoTime = _tmp_2 != 0;
            final String _tmpJummaTime;
            // getString returns null for NULL columns, so cleared time values come back as null.
            _tmpJummaTime = _cursor.getString(_cursorIndexOfJummaTime);
            final String _tmpFajarTime;
            _tmpFajarTime = _cursor.getString(_cursorIndexOfFajarTime);
            final String _tmpZoharTime;
            _tmpZoharTime = _cursor.getString(_cursorIndexOfZoharTime);
            final String _tmpAsarTime;
            _tmpAsarTime = _cursor.getString(_cursorIndexOfAsarTime);
            final String _tmpMagribTime;
            _tmpMagribTime = _cursor.getString(_cursorIndexOfMagribTime);
            final String _tmpIshaTime;
            _tmpIshaTime = _cursor.getString(_cursorIndexOfIshaTime);
            // The constructor arguments follow the same sixteen-column order used when binding in
            // insert.
            _item = new UserData(_tmpId,_tmpUserLocation,_tmpCalculationMethod,_tmpSchool,_tmpLat,_tmpLon,_tmpAlt,_tmpIsShort,_tmpNotification,_tmpAutoTime,_tmpJummaTime,_tmpFajarTime,_tmpZoharTime,_tmpAsarTime,_tmpMagribTime,_tmpIshaTime);
            _result.add(_item);
          }
          // The cursor is closed in the finally block even though the list is already built and
          // being returned.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this ComputableLiveData is finalized, because
        // every recomputation reuses it until then.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Uses the same row mapping as getUserData, but runs once on the calling thread and returns a
   * plain list with no change tracking.
   */
  @Override
  public List<UserData> getUserDataSimple() {
    final String _sql = "SELECT * from user_data_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike in getUserData, the query object here is acquired on each call and released in the
    // finally block.
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfUserLocation = _cursor.getColumnIndexOrThrow("user_location");
      final int _cursorIndexOfCalculationMethod = _cursor.getColumnIndexOrThrow("calculation_method");
      final int _cursorIndexOfSchool = _cursor.getColumnIndexOrThrow("school");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLon = _cursor.getColumnIndexOrThrow("lon");
      final int _cursorIndexOfAlt = _cursor.getColumnIndexOrThrow("alt");
      final int _cursorIndexOfIsShort = _cursor.getColumnIndexOrThrow("isShort");
      final int _cursorIndexOfNotification = _cursor.getColumnIndexOrThrow("notification");
      final int _cursorIndexOfAutoTime = _cursor.getColumnIndexOrThrow("autoTime");
      final int _cursorIndexOfJummaTime = _cursor.getColumnIndexOrThrow("jumma_time");
      final int _cursorIndexOfFajarTime = _cursor.getColumnIndexOrThrow("fajar_time");
      final int _cursorIndexOfZoharTime = _cursor.getColumnIndexOrThrow("zohar_time");
      final int _cursorIndexOfAsarTime = _cursor.getColumnIndexOrThrow("asar_time");
      final int _cursorIndexOfMagribTime = _cursor.getColumnIndexOrThrow("magrib_time");
      final int _cursorIndexOfIshaTime = _cursor.getColumnIndexOrThrow("isha_time");
      // As in the LiveData path, an empty table gives an empty list, never null.
      final List<UserData> _result = new ArrayList<UserData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserLocation;
        _tmpUserLocation = _cursor.getString(_cursorIndexOfUserLocation);
        final int _tmpCalculationMethod;
        _tmpCalculationMethod = _cursor.getInt(_cursorIndexOfCalculationMethod);
        final int _tmpSchool;
        _tmpSchool = _cursor.getInt(_cursorIndexOfSchool);
        final float _tmpLat;
        _tmpLat = _cursor.getFloat(_cursorIndexOfLat);
        final float _tmpLon;
        _tmpLon = _cursor.getFloat(_cursorIndexOfLon);
        final float _tmpAlt;
        _tmpAlt = _cursor.getFloat(_cursorIndexOfAlt);
        final boolean _tmpIsShort;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsShort);
        _tmpIsShort = _tmp != 0;
        final boolean _tmpNotification;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotification);
        _tmpNotification = _tmp_1 != 0;
        final boolean _tmpAutoTime;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAutoTime);
        _tmpAutoTime = _tmp_2 != 0;
        final String _tmpJummaTime;
        _tmpJummaTime = _cursor.getString(_cursorIndexOfJummaTime);
        final String _tmpFajarTime;
        _tmpFajarTime = _cursor.getString(_cursorIndexOfFajarTime);
        final String _tmpZoharTime;
        _tmpZoharTime = _cursor.getString(_cursorIndexOfZoharTime);
        final String _tmpAsarTime;
        _tmpAsarTime = _cursor.getString(_cursorIndexOfAsarTime);
        final String _tmpMagribTime;
        _tmpMagribTime = _cursor.getString(_cursorIndexOfMagribTime);
        final String _tmpIshaTime;
        _tmpIshaTime = _cursor.getString(_cursorIndexOfIshaTime);
        // Each row is built through the sixteen-argument constructor, so a change to UserData's
        // fields must be mirrored here and in getUserData.
        _item = new UserData(_tmpId,_tmpUserLocation,_tmpCalculationMethod,_tmpSchool,_tmpLat,_tmpLon,_tmpAlt,_tmpIsShort,_tmpNotification,_tmpAutoTime,_tmpJummaTime,_tmpFajarTime,_tmpZoharTime,_tmpAsarTime,_tmpMagribTime,_tmpIshaTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query object is released after the cursor closes, so later acquire calls can reuse it.
      _statement.release();
    }
  }
}
