/*
 * Builds and opens the SQLite database behind MyRoomDatabase through Room's open-helper machinery,
 * and hands out one lazily built DAO object per entity table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the five entity tables and the
 * room_master_table identity row, then asks the configured factory for the real helper. The same
 * five table names are registered with the InvalidationTracker, wiped by clearAllTables and
 * expected by validateMigration, so a table that is added or renamed must change in all of these
 * places together. Each DAO getter passes this instance to its DAO, so all DAOs run against the
 * helper created here.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database class: the DAO getters that MyRoomDatabase declares are filled in here, and
 * the open-helper and tracker hooks are supplied to RoomDatabase.
 */
public class MyRoomDatabase_Impl extends MyRoomDatabase {
  /**
   * Each DAO field starts null and is set at most once by its getter; volatile makes the
   * assignment done inside the synchronized block visible to threads that read it on the
   * unsynchronized fast path.
   */
  private volatile PrayerDao _prayerDao;

  private volatile MosqueDao _mosqueDao;

  private volatile SurahNameDao _surahNameDao;

  private volatile SurahAyahDao _surahAyahDao;

  private volatile UserDataDao _userDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) carries the schema version. RoomOpenHelper calls createAllTables for a fresh
    // file and validateMigration after a migration path has run. It also checks the first hash
    // passed below against the row stored in room_master_table, so a file built from a different
    // schema is caught.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already has the table without failing.
        // prayer_table is the only table whose key is AUTOINCREMENT; the other tables take their
        // key from the stored object, so a repeated key there depends on how the DAO handles
        // conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prayer_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Fajr` TEXT NOT NULL, `Sunrise` TEXT NOT NULL, `Dhuhr` TEXT NOT NULL, `Asr` TEXT NOT NULL, `Sunset` TEXT NOT NULL, `Maghrib` TEXT NOT NULL, `Isha` TEXT NOT NULL, `Imsak` TEXT NOT NULL, `Midnight` TEXT NOT NULL, `school` TEXT NOT NULL, `method_id` TEXT NOT NULL, `method_name` TEXT NOT NULL, `location` TEXT NOT NULL, `timezone` TEXT NOT NULL, `day` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `date_created` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mosque_location_table` (`_id` TEXT NOT NULL, `Name` TEXT NOT NULL, `FormattedAddress` TEXT NOT NULL, `Lat` REAL NOT NULL, `Lng` REAL NOT NULL, `TakenAt_Location` TEXT NOT NULL, `CreatedAt` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sura_name_table` (`number` INTEGER NOT NULL, `Name` TEXT NOT NULL, `englishName` TEXT NOT NULL, `englishNameTranslation` TEXT NOT NULL, `numberOfAyahs` INTEGER NOT NULL, `revelationType` TEXT NOT NULL, PRIMARY KEY(`number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ayah_sura_table` (`number` INTEGER NOT NULL, `text` TEXT NOT NULL, `textEn` TEXT NOT NULL, `textUr` TEXT NOT NULL, `numberInSurah` INTEGER NOT NULL, `surahNumber` INTEGER NOT NULL, `juz` INTEGER NOT NULL, `manzil` INTEGER NOT NULL, `page` INTEGER NOT NULL, `ruku` INTEGER NOT NULL, `hizbQuarter` INTEGER NOT NULL, `sajda` INTEGER NOT NULL, PRIMARY KEY(`number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_data_table` (`_id` INTEGER NOT NULL, `user_location` TEXT NOT NULL, `calculation_method` INTEGER NOT NULL, `school` INTEGER NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `alt` REAL NOT NULL, `isShort` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `autoTime` INTEGER NOT NULL, `jumma_time` TEXT NOT NULL, `fajar_time` TEXT NOT NULL, `zohar_time` TEXT NOT NULL, `asar_time` TEXT NOT NULL, `magrib_time` TEXT NOT NULL, `isha_time` TEXT NOT NULL, PRIMARY KEY(`_id`))");
        // room_master_table holds one row with id 42, whose identity_hash must equal the hash
        // given to RoomOpenHelper. INSERT OR REPLACE keeps it at one row even if createAllTables
        // runs again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9cd5876b76ece019569f536439bf4037\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the five entity tables and leaves room_master_table in place. A later
        // createAllTables rewrites the identity row with INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `prayer_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mosque_location_table`");
        _db.execSQL("DROP TABLE IF EXISTS `sura_name_table`");
        _db.execSQL("DROP TABLE IF EXISTS `ayah_sura_table`");
        _db.execSQL("DROP TABLE IF EXISTS `user_data_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the RoomDatabase.Callback objects from the builder and is null when
        // none were added. Each callback is told that the file was just created, in the order in
        // which it was registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle in RoomDatabase so that later queries use it, then starts
        // invalidation tracking on it before any user callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first mismatch throws, so a migration that leaves any column wrong
        // stops the open. Each Column takes name, type, notNull and key position: 1 marks the
        // single key column and 0 marks a non-key column. The map capacity is the column count, 19
        // here.
        final HashMap<String, TableInfo.Column> _columnsPrayerTable = new HashMap<String, TableInfo.Column>(19);
        _columnsPrayerTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsPrayerTable.put("Fajr", new TableInfo.Column("Fajr", "TEXT", true, 0));
        _columnsPrayerTable.put("Sunrise", new TableInfo.Column("Sunrise", "TEXT", true, 0));
        _columnsPrayerTable.put("Dhuhr", new TableInfo.Column("Dhuhr", "TEXT", true, 0));
        _columnsPrayerTable.put("Asr", new TableInfo.Column("Asr", "TEXT", true, 0));
        _columnsPrayerTable.put("Sunset", new TableInfo.Column("Sunset", "TEXT", true, 0));
        _columnsPrayerTable.put("Maghrib", new TableInfo.Column("Maghrib", "TEXT", true, 0));
        _columnsPrayerTable.put("Isha", new TableInfo.Column("Isha", "TEXT", true, 0));
        _columnsPrayerTable.put("Imsak", new TableInfo.Column("Imsak", "TEXT", true, 0));
        _columnsPrayerTable.put("Midnight", new TableInfo.Column("Midnight", "TEXT", true, 0));
        _columnsPrayerTable.put("school", new TableInfo.Column("school", "TEXT", true, 0));
        _columnsPrayerTable.put("method_id", new TableInfo.Column("method_id", "TEXT", true, 0));
        _columnsPrayerTable.put("method_name", new TableInfo.Column("method_name", "TEXT", true, 0));
        _columnsPrayerTable.put("location", new TableInfo.Column("location", "TEXT", true, 0));
        _columnsPrayerTable.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0));
        _columnsPrayerTable.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsPrayerTable.put("month", new TableInfo.Column("month", "INTEGER", true, 0));
        _columnsPrayerTable.put("year", new TableInfo.Column("year", "INTEGER", true, 0));
        _columnsPrayerTable.put("date_created", new TableInfo.Column("date_created", "TEXT", true, 0));
        // Empty foreign-key and index sets mean the file must have none on this table either, or
        // the comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrayerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrayerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrayerTable = new TableInfo("prayer_table", _columnsPrayerTable, _foreignKeysPrayerTable, _indicesPrayerTable);
        final TableInfo _existingPrayerTable = TableInfo.read(_db, "prayer_table");
        // TableInfo.equals compares the table name, columns, foreign keys and indices. The message
        // prints both sides so the differing column can be found.
        if (! _infoPrayerTable.equals(_existingPrayerTable)) {
          throw new IllegalStateException("Migration didn't properly handle prayer_table(com.obbeno.calender.islammuk.models.PrayerData).\n"
                  + " Expected:\n" + _infoPrayerTable + "\n"
                  + " Found:\n" + _existingPrayerTable);
        }
        // mosque_location_table keys on a TEXT _id, so unlike prayer_table its rows keep whatever
        // id the caller stores.
        final HashMap<String, TableInfo.Column> _columnsMosqueLocationTable = new HashMap<String, TableInfo.Column>(7);
        _columnsMosqueLocationTable.put("_id", new TableInfo.Column("_id", "TEXT", true, 1));
        _columnsMosqueLocationTable.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsMosqueLocationTable.put("FormattedAddress", new TableInfo.Column("FormattedAddress", "TEXT", true, 0));
        _columnsMosqueLocationTable.put("Lat", new TableInfo.Column("Lat", "REAL", true, 0));
        _columnsMosqueLocationTable.put("Lng", new TableInfo.Column("Lng", "REAL", true, 0));
        _columnsMosqueLocationTable.put("TakenAt_Location", new TableInfo.Column("TakenAt_Location", "TEXT", true, 0));
        _columnsMosqueLocationTable.put("CreatedAt", new TableInfo.Column("CreatedAt", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMosqueLocationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMosqueLocationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMosqueLocationTable = new TableInfo("mosque_location_table", _columnsMosqueLocationTable, _foreignKeysMosqueLocationTable, _indicesMosqueLocationTable);
        final TableInfo _existingMosqueLocationTable = TableInfo.read(_db, "mosque_location_table");
        if (! _infoMosqueLocationTable.equals(_existingMosqueLocationTable)) {
          throw new IllegalStateException("Migration didn't properly handle mosque_location_table(com.obbeno.calender.islammuk.models.MosqueLocationData).\n"
                  + " Expected:\n" + _infoMosqueLocationTable + "\n"
                  + " Found:\n" + _existingMosqueLocationTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSuraNameTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSuraNameTable.put("number", new TableInfo.Column("number", "INTEGER", true, 1));
        _columnsSuraNameTable.put("Name", new TableInfo.Column("Name", "TEXT", true, 0));
        _columnsSuraNameTable.put("englishName", new TableInfo.Column("englishName", "TEXT", true, 0));
        _columnsSuraNameTable.put("englishNameTranslation", new TableInfo.Column("englishNameTranslation", "TEXT", true, 0));
        _columnsSuraNameTable.put("numberOfAyahs", new TableInfo.Column("numberOfAyahs", "INTEGER", true, 0));
        _columnsSuraNameTable.put("revelationType", new TableInfo.Column("revelationType", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuraNameTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuraNameTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuraNameTable = new TableInfo("sura_name_table", _columnsSuraNameTable, _foreignKeysSuraNameTable, _indicesSuraNameTable);
        final TableInfo _existingSuraNameTable = TableInfo.read(_db, "sura_name_table");
        if (! _infoSuraNameTable.equals(_existingSuraNameTable)) {
          throw new IllegalStateException("Migration didn't properly handle sura_name_table(com.obbeno.calender.islammuk.models.SuraName).\n"
                  + " Expected:\n" + _infoSuraNameTable + "\n"
                  + " Found:\n" + _existingSuraNameTable);
        }
        // number is the only key here, so an ayah is identified by number alone; surahNumber and
        // numberInSurah are plain columns with no index declared.
        final HashMap<String, TableInfo.Column> _columnsAyahSuraTable = new HashMap<String, TableInfo.Column>(12);
        _columnsAyahSuraTable.put("number", new TableInfo.Column("number", "INTEGER", true, 1));
        _columnsAyahSuraTable.put("text", new TableInfo.Column("text", "TEXT", true, 0));
        _columnsAyahSuraTable.put("textEn", new TableInfo.Column("textEn", "TEXT", true, 0));
        _columnsAyahSuraTable.put("textUr", new TableInfo.Column("textUr", "TEXT", true, 0));
        _columnsAyahSuraTable.put("numberInSurah", new TableInfo.Column("numberInSurah", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("surahNumber", new TableInfo.Column("surahNumber", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("juz", new TableInfo.Column("juz", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("manzil", new TableInfo.Column("manzil", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("page", new TableInfo.Column("page", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("ruku", new TableInfo.Column("ruku", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("hizbQuarter", new TableInfo.Column("hizbQuarter", "INTEGER", true, 0));
        _columnsAyahSuraTable.put("sajda", new TableInfo.Column("sajda", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAyahSuraTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAyahSuraTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAyahSuraTable = new TableInfo("ayah_sura_table", _columnsAyahSuraTable, _foreignKeysAyahSuraTable, _indicesAyahSuraTable);
        final TableInfo _existingAyahSuraTable = TableInfo.read(_db, "ayah_sura_table");
        if (! _infoAyahSuraTable.equals(_existingAyahSuraTable)) {
          throw new IllegalStateException("Migration didn't properly handle ayah_sura_table(com.obbeno.calender.islammuk.models.AyahLocal).\n"
                  + " Expected:\n" + _infoAyahSuraTable + "\n"
                  + " Found:\n" + _existingAyahSuraTable);
        }
        // user_data_table stores lat, lon and alt as REAL and isShort, notification and autoTime
        // as INTEGER. A migration that leaves any of them with another type fails this check.
        final HashMap<String, TableInfo.Column> _columnsUserDataTable = new HashMap<String, TableInfo.Column>(16);
        _columnsUserDataTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsUserDataTable.put("user_location", new TableInfo.Column("user_location", "TEXT", true, 0));
        _columnsUserDataTable.put("calculation_method", new TableInfo.Column("calculation_method", "INTEGER", true, 0));
        _columnsUserDataTable.put("school", new TableInfo.Column("school", "INTEGER", true, 0));
        _columnsUserDataTable.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsUserDataTable.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
        _columnsUserDataTable.put("alt", new TableInfo.Column("alt", "REAL", true, 0));
        _columnsUserDataTable.put("isShort", new TableInfo.Column("isShort", "INTEGER", true, 0));
        _columnsUserDataTable.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0));
        _columnsUserDataTable.put("autoTime", new TableInfo.Column("autoTime", "INTEGER", true, 0));
        _columnsUserDataTable.put("jumma_time", new TableInfo.Column("jumma_time", "TEXT", true, 0));
        _columnsUserDataTable.put("fajar_time", new TableInfo.Column("fajar_time", "TEXT", true, 0));
        _columnsUserDataTable.put("zohar_time", new TableInfo.Column("zohar_time", "TEXT", true, 0));
        _columnsUserDataTable.put("asar_time", new TableInfo.Column("asar_time", "TEXT", true, 0));
        _columnsUserDataTable.put("magrib_time", new TableInfo.Column("magrib_time", "TEXT", true, 0));
        _columnsUserDataTable.put("isha_time", new TableInfo.Column("isha_time", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDataTable = new TableInfo("user_data_table", _columnsUserDataTable, _foreignKeysUserDataTable, _indicesUserDataTable);
        final TableInfo _existingUserDataTable = TableInfo.read(_db, "user_data_table");
        if (! _infoUserDataTable.equals(_existingUserDataTable)) {
          throw new IllegalStateException("Migration didn't properly handle user_data_table(com.obbeno.calender.islammuk.models.UserData).\n"
                  + " Expected:\n" + _infoUserDataTable + "\n"
                  + " Found:\n" + _existingUserDataTable);
        }
      }
    }, "9cd5876b76ece019569f536439bf4037", "0027a2e19eb99e5111a6e8eb85a0de76");
    // Only the file name and the open callback above are set.
    // configuration.sqliteOpenHelperFactory decides how the file is actually opened, and a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these five tables are tracked for change notifications, so a new table must be added
    // here before queries on it can be observed.
    return new InvalidationTracker(this, "prayer_table","mosque_location_table","sura_name_table","ayah_sura_table","user_data_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this from a background thread.
    super.assertNotMainThread();
    // Gets the writable database first, so the transaction and the cleanup in finally all act on
    // this one handle.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deletes every row of the five tables in one transaction. If any DELETE throws,
      // setTransactionSuccessful is never reached and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `prayer_table`");
      _db.execSQL("DELETE FROM `mosque_location_table`");
      _db.execSQL("DELETE FROM `sura_name_table`");
      _db.execSQL("DELETE FROM `ayah_sura_table`");
      _db.execSQL("DELETE FROM `user_data_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failure. The full WAL checkpoint moves logged pages into the main file,
      // and its cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction that is still open; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PrayerDao prayerDao() {
    // Double-checked locking: the unsynchronized read serves every call after the first. The
    // second null check under the lock stops two threads that both saw null from building two
    // PrayerDao_Impl objects.
    if (_prayerDao != null) {
      return _prayerDao;
    } else {
      synchronized(this) {
        if(_prayerDao == null) {
          _prayerDao = new PrayerDao_Impl(this);
        }
        return _prayerDao;
      }
    }
  }

  @Override
  public MosqueDao mosqueDao() {
    // Same lazy pattern as prayerDao. It locks on this database object, so it shares one lock with
    // the other four getters.
    if (_mosqueDao != null) {
      return _mosqueDao;
    } else {
      synchronized(this) {
        if(_mosqueDao == null) {
          _mosqueDao = new MosqueDao_Impl(this);
        }
        return _mosqueDao;
      }
    }
  }

  @Override
  public SurahNameDao surahNameDao() {
    // Returns the SurahNameDao_Impl built on the first call; every later call returns that same
    // object.
    if (_surahNameDao != null) {
      return _surahNameDao;
    } else {
      synchronized(this) {
        if(_surahNameDao == null) {
          _surahNameDao = new SurahNameDao_Impl(this);
        }
        return _surahNameDao;
      }
    }
  }

  @Override
  public SurahAyahDao surahAyahDao() {
    // The lock is taken only while the field is still null, so steady-state calls cost one
    // volatile read.
    if (_surahAyahDao != null) {
      return _surahAyahDao;
    } else {
      synchronized(this) {
        if(_surahAyahDao == null) {
          _surahAyahDao = new SurahAyahDao_Impl(this);
        }
        return _surahAyahDao;
      }
    }
  }

  @Override
  public UserDataDao userDataDao() {
    // Returns the one UserDataDao_Impl for this database, built against this instance on first
    // use.
    if (_userDataDao != null) {
      return _userDataDao;
    } else {
      synchronized(this) {
        if(_userDataDao == null) {
          _userDataDao = new UserDataDao_Impl(this);
        }
        return _userDataDao;
      }
    }
  }
}
