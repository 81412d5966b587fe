/*
 * Implements MosqueDao over a Room database that holds one table of mosque rows. Its seven columns
 * map to and from MosqueLocationData, and the TakenAt_Location column separates the 'SelfPinned'
 * rows from all others. Writes use a reusable insertion adapter or one of two shared delete
 * statements, each inside its own transaction. Reads acquire a pooled query, walk a cursor into a
 * new list, and release both the cursor and the query in a finally block.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.obbeno.calender.islammuk.models.MosqueLocationData;

import java.util.ArrayList;
import java.util.List;

public class MosqueDao_Impl implements MosqueDao {
    /**
     * Passed to the adapter and both shared statements, and used directly for every transaction
     * and query below.
     */
    private final RoomDatabase db;

    /**
     * Holds one compiled INSERT that is reused across calls; each insert(...) binds the entity
     * through bind() below and then executes it.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Compiled once and lent out by acquire(), and must be handed back with release(); while one
     * caller holds it, acquire() compiles a separate statement for any other caller.
     */
    private final SharedSQLiteStatement deleteUnusableDataStatement;

    /**
     * Its SQL has no placeholder, so the same compiled statement can be run repeatedly with
     * nothing to bind.
     */
    private final SharedSQLiteStatement deleteAllDataExceptSelfPinnedStatement;

    public MosqueDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<MosqueLocationData>(db) {
            public String createQuery() {
                // Placeholders are numbered 1 to 7 in this column order, and bind() must use
                // exactly these positions. OR ABORT means a constraint violation, such as a
                // repeated key, throws and undoes the statement; the caller's transaction then
                // rolls back because setTransactionSuccessful is never reached.
                return "INSERT OR ABORT INTO `mosque_location_table`(`_id`,`Name`,`FormattedAddress`,`Lat`,`Lng`,`TakenAt_Location`,`CreatedAt`) VALUES (?,?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, MosqueLocationData value) {
                // Each string field is checked because bindString throws on a null value; bindNull
                // stores SQL NULL instead.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getFormattedAddress() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFormattedAddress());
                }
                // Lat and Lng have no null branch, so a number is always stored, and the read
                // methods fetch them back with getDouble.
                stmt.bindDouble(4, value.getLat());
                stmt.bindDouble(5, value.getLng());
                if (value.getTakenAtLocation() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getTakenAtLocation());
                }
                if (value.getCtratedAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCtratedAt());
                }
            }
        };
        this.deleteUnusableDataStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // With string values on both sides, SQLite compares character by character, so
                // '10' sorts before '9'. Binding NULL makes every comparison unknown, so nothing
                // is deleted.
                String _query = "DELETE FROM mosque_location_table Where TakenAt_Location < (?)";
                return _query;
            }
        };
        this.deleteAllDataExceptSelfPinnedStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Rows whose TakenAt_Location is NULL also survive, because NULL != 'SelfPinned'
                // is not true in SQL.
                String _query = "DELETE FROM mosque_location_table Where TakenAt_Location != 'SelfPinned'";
                return _query;
            }
        };
    }

    @Override
    public void insert(MosqueLocationData prayerData) {
        // The single insert runs in its own transaction; if it throws, endTransaction in finally
        // rolls it back because setTransactionSuccessful was skipped.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(prayerData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insertPrayesDatas(MosqueLocationData... prayerData) {
        this.db.beginTransaction();
        try {
            // All rows share one transaction, so if one row fails, the whole batch rolls back,
            // including rows inserted before it.
            this.insertionAdapter.insert(prayerData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteUnusableData(String time) {
        // The statement is acquired before the transaction and released after endTransaction, so
        // it is returned even when binding or execution throws.
        final SupportSQLiteStatement _stmt = this.deleteUnusableDataStatement.acquire();
        this.db.beginTransaction();
        try {
            if (time == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, time);
            }
            // The count of deleted rows that this call returns is discarded.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteUnusableDataStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAllDataExecptSelfPinned() {
        final SupportSQLiteStatement _stmt = this.deleteAllDataExceptSelfPinnedStatement.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllDataExceptSelfPinnedStatement.release(_stmt);
        }
    }

    @Override
    public List<MosqueLocationData> getMosqueSelfPinned() {
        // Only rows whose TakenAt_Location equals 'SelfPinned' are returned; rows with NULL there
        // are excluded.
        final String _sql = "SELECT * from mosque_location_table Where TakenAt_Location == 'SelfPinned'";
        // Zero arguments, so nothing is bound. The query object comes from a shared pool, which is
        // why release() in finally is required.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.db.query(_statement);
        try {
            // Column positions are resolved once by name before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing, so a schema mismatch fails
            // here instead of yielding wrong values.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfFormattedAddress = _cursor.getColumnIndexOrThrow("FormattedAddress");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("Lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("Lng");
            final int _cursorIndexOfTakenAtLocation = _cursor.getColumnIndexOrThrow("TakenAt_Location");
            final int _cursorIndexOfCtratedAt = _cursor.getColumnIndexOrThrow("CreatedAt");
            // Presizing to getCount leaves room for every row; a query that matches nothing yields
            // an empty list, never null.
            final List<MosqueLocationData> _result = new ArrayList<MosqueLocationData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MosqueLocationData _item;
                final String id;
                // getString returns null for SQL NULL, so nullable text columns pass straight into
                // the constructor.
                id = _cursor.getString(_cursorIndexOfId);
                final String name;
                name = _cursor.getString(_cursorIndexOfName);
                final String formattedAddress;
                formattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
                final double lat;
                lat = _cursor.getDouble(_cursorIndexOfLat);
                final double lng;
                lng = _cursor.getDouble(_cursorIndexOfLng);
                final String takenAtLocation;
                takenAtLocation = _cursor.getString(_cursorIndexOfTakenAtLocation);
                final String ctratedAt;
                ctratedAt = _cursor.getString(_cursorIndexOfCtratedAt);
                // Constructor arguments follow the same column order as the insert adapter, so a
                // row written and read back keeps every field in place.
                _item = new MosqueLocationData(id, name, formattedAddress, lat, lng, takenAtLocation, ctratedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, whether the loop finishes
            // or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MosqueLocationData> getMosqueNotSelfPinned() {
        // Together with getMosqueSelfPinned this covers every row except those with NULL
        // TakenAt_Location, which neither query returns.
        final String _sql = "SELECT * from mosque_location_table Where TakenAt_Location != 'SelfPinned'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfFormattedAddress = _cursor.getColumnIndexOrThrow("FormattedAddress");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("Lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("Lng");
            final int _cursorIndexOfTakenAtLocation = _cursor.getColumnIndexOrThrow("TakenAt_Location");
            final int _cursorIndexOfCtratedAt = _cursor.getColumnIndexOrThrow("CreatedAt");
            final List<MosqueLocationData> _result = new ArrayList<MosqueLocationData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MosqueLocationData _item;
                final String id;
                id = _cursor.getString(_cursorIndexOfId);
                final String name;
                name = _cursor.getString(_cursorIndexOfName);
                final String formattedAddress;
                formattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
                final double lat;
                lat = _cursor.getDouble(_cursorIndexOfLat);
                final double lng;
                lng = _cursor.getDouble(_cursorIndexOfLng);
                final String takenAtLocation;
                takenAtLocation = _cursor.getString(_cursorIndexOfTakenAtLocation);
                final String ctratedAt;
                ctratedAt = _cursor.getString(_cursorIndexOfCtratedAt);
                _item = new MosqueLocationData(id, name, formattedAddress, lat, lng, takenAtLocation, ctratedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MosqueLocationData> getMosqueNearUser(String takenAtLocation) {
        // Uses the same string comparison as deleteUnusableData, so for the same argument it
        // selects exactly the rows that method would delete.
        final String _sql = "SELECT * from mosque_location_table Where TakenAt_Location < (?)";
        // One argument slot, filled at index 1 below; a null argument binds NULL and returns an
        // empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (takenAtLocation == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, takenAtLocation);
        }
        final Cursor _cursor = this.db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfFormattedAddress = _cursor.getColumnIndexOrThrow("FormattedAddress");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("Lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("Lng");
            final int _cursorIndexOfTakenAtLocation = _cursor.getColumnIndexOrThrow("TakenAt_Location");
            final int _cursorIndexOfCtratedAt = _cursor.getColumnIndexOrThrow("CreatedAt");
            final List<MosqueLocationData> _result = new ArrayList<MosqueLocationData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MosqueLocationData _item;
                final String id;
                id = _cursor.getString(_cursorIndexOfId);
                final String name;
                name = _cursor.getString(_cursorIndexOfName);
                final String formattedAddress;
                formattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
                final double lat;
                lat = _cursor.getDouble(_cursorIndexOfLat);
                final double lng;
                lng = _cursor.getDouble(_cursorIndexOfLng);
                final String _tmpTakenAtLocation;
                // A _tmp name is used because the method parameter already occupies
                // takenAtLocation.
                _tmpTakenAtLocation = _cursor.getString(_cursorIndexOfTakenAtLocation);
                final String ctratedAt;
                ctratedAt = _cursor.getString(_cursorIndexOfCtratedAt);
                _item = new MosqueLocationData(id, name, formattedAddress, lat, lng, _tmpTakenAtLocation, ctratedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<MosqueLocationData> getAlMosque() {
        // Returns every row, self-pinned or not; the repository uses the size of this list to
        // choose between success and error.
        final String _sql = "SELECT * from mosque_location_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("Name");
            final int _cursorIndexOfFormattedAddress = _cursor.getColumnIndexOrThrow("FormattedAddress");
            final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("Lat");
            final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("Lng");
            final int _cursorIndexOfTakenAtLocation = _cursor.getColumnIndexOrThrow("TakenAt_Location");
            final int _cursorIndexOfCtratedAt = _cursor.getColumnIndexOrThrow("CreatedAt");
            final List<MosqueLocationData> _result = new ArrayList<MosqueLocationData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MosqueLocationData _item;
                final String id;
                id = _cursor.getString(_cursorIndexOfId);
                final String name;
                name = _cursor.getString(_cursorIndexOfName);
                final String formattedAddress;
                formattedAddress = _cursor.getString(_cursorIndexOfFormattedAddress);
                final double lat;
                lat = _cursor.getDouble(_cursorIndexOfLat);
                final double lng;
                lng = _cursor.getDouble(_cursorIndexOfLng);
                final String takenAtLocation;
                takenAtLocation = _cursor.getString(_cursorIndexOfTakenAtLocation);
                final String ctratedAt;
                ctratedAt = _cursor.getString(_cursorIndexOfCtratedAt);
                _item = new MosqueLocationData(id, name, formattedAddress, lat, lng, takenAtLocation, ctratedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getAllTakenLocations() {
        // DISTINCT collapses repeats, so each value appears once, and all NULL values collapse
        // into a single null entry. With no ORDER BY, the list order is whatever SQLite yields.
        final String _sql = "SELECT DISTINCT TakenAt_Location from mosque_location_table";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = this.db.query(_statement);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Index 0 is the only selected column, so no name lookup is needed.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
