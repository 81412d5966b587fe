/*
 * Implements SurahAyahDao against a RoomDatabase. An EntityInsertionAdapter maps each AyahLocal's
 * twelve fields onto an INSERT OR REPLACE statement, and the query method maps cursor rows back
 * into AyahLocal objects. Both inserts wrap their work in a transaction, and the query releases
 * its cursor and pooled statement even when mapping fails.
 */
package com.obbeno.calender.islammuk.dbhealper;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.obbeno.calender.islammuk.models.AyahLocal;

import java.util.ArrayList;
import java.util.List;

public class SurahAyahDao_Impl implements SurahAyahDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by both insert methods, so the SQL text and binding
   * order are shared.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAyahLocal;

  public SurahAyahDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAyahLocal = new EntityInsertionAdapter<AyahLocal>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the 1-based bind indexes used in bind; adding a column means
        // changing both.
        return "INSERT OR REPLACE INTO `ayah_sura_table`(`number`,`text`,`textEn`,`textUr`,`numberInSurah`,`surahNumber`,`juz`,`manzil`,`page`,`ruku`,`hizbQuarter`,`sajda`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AyahLocal value) {
        // Each nullable field binds SQL NULL when absent instead of calling bindLong or bindString
        // with null.
        if (value.getNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getNumber());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        if (value.getTextEn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTextEn());
        }
        if (value.getTextUr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTextUr());
        }
        if (value.getNumberInSurah() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getNumberInSurah());
        }
        if (value.getSurahNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSurahNumber());
        }
        if (value.getJuz() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getJuz());
        }
        if (value.getManzil() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getManzil());
        }
        if (value.getPage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getPage());
        }
        if (value.getRuku() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getRuku());
        }
        if (value.getHizbQuarter() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getHizbQuarter());
        }
        final Integer _tmp;
        // Sajda is stored as an integer: true becomes 1, false 0, and null stays NULL.
        _tmp = value.getSajda() == null ? null : (value.getSajda() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(AyahLocal prayerData) {
    // beginTransaction must be matched by endTransaction in finally; without
    // setTransactionSuccessful the write is rolled back, as happens when insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAyahLocal.insert(prayerData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPrayesDatas(AyahLocal... ayahs) {
    __db.beginTransaction();
    try {
      // All ayahs go in one transaction, so a failure on any row rolls back the whole batch; an
      // empty array commits nothing.
      __insertionAdapterOfAyahLocal.insert(ayahs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AyahLocal> getAyahForSurah(Integer surahNumber) {
    final String _sql = "SELECT * from ayah_sura_table Where surahNumber = (?) ORDER BY numberInSurah ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null surahNumber binds NULL, and since surahNumber = NULL is never true in SQL the result
    // is an empty list.
    if (surahNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, surahNumber);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTextEn = _cursor.getColumnIndexOrThrow("textEn");
      final int _cursorIndexOfTextUr = _cursor.getColumnIndexOrThrow("textUr");
      final int _cursorIndexOfNumberInSurah = _cursor.getColumnIndexOrThrow("numberInSurah");
      final int _cursorIndexOfSurahNumber = _cursor.getColumnIndexOrThrow("surahNumber");
      final int _cursorIndexOfJuz = _cursor.getColumnIndexOrThrow("juz");
      final int _cursorIndexOfManzil = _cursor.getColumnIndexOrThrow("manzil");
      final int _cursorIndexOfPage = _cursor.getColumnIndexOrThrow("page");
      final int _cursorIndexOfRuku = _cursor.getColumnIndexOrThrow("ruku");
      final int _cursorIndexOfHizbQuarter = _cursor.getColumnIndexOrThrow("hizbQuarter");
      final int _cursorIndexOfSajda = _cursor.getColumnIndexOrThrow("sajda");
      // Presized from getCount, the number of rows the query returned.
      final List<AyahLocal> _result = new ArrayList<AyahLocal>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AyahLocal _item;
        final Integer _tmpNumber;
        // isNull is checked first so a NULL column becomes a null Integer rather than whatever
        // getInt returns for it; the text columns are read with getString directly.
        if (_cursor.isNull(_cursorIndexOfNumber)) {
          _tmpNumber = null;
        } else {
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        }
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpTextEn;
        _tmpTextEn = _cursor.getString(_cursorIndexOfTextEn);
        final String _tmpTextUr;
        _tmpTextUr = _cursor.getString(_cursorIndexOfTextUr);
        final Integer _tmpNumberInSurah;
        if (_cursor.isNull(_cursorIndexOfNumberInSurah)) {
          _tmpNumberInSurah = null;
        } else {
          _tmpNumberInSurah = _cursor.getInt(_cursorIndexOfNumberInSurah);
        }
        final Integer _tmpSurahNumber;
        if (_cursor.isNull(_cursorIndexOfSurahNumber)) {
          _tmpSurahNumber = null;
        } else {
          _tmpSurahNumber = _cursor.getInt(_cursorIndexOfSurahNumber);
        }
        final Integer _tmpJuz;
        if (_cursor.isNull(_cursorIndexOfJuz)) {
          _tmpJuz = null;
        } else {
          _tmpJuz = _cursor.getInt(_cursorIndexOfJuz);
        }
        final Integer _tmpManzil;
        if (_cursor.isNull(_cursorIndexOfManzil)) {
          _tmpManzil = null;
        } else {
          _tmpManzil = _cursor.getInt(_cursorIndexOfManzil);
        }
        final Integer _tmpPage;
        if (_cursor.isNull(_cursorIndexOfPage)) {
          _tmpPage = null;
        } else {
          _tmpPage = _cursor.getInt(_cursorIndexOfPage);
        }
        final Integer _tmpRuku;
        if (_cursor.isNull(_cursorIndexOfRuku)) {
          _tmpRuku = null;
        } else {
          _tmpRuku = _cursor.getInt(_cursorIndexOfRuku);
        }
        final Integer _tmpHizbQuarter;
        if (_cursor.isNull(_cursorIndexOfHizbQuarter)) {
          _tmpHizbQuarter = null;
        } else {
          _tmpHizbQuarter = _cursor.getInt(_cursorIndexOfHizbQuarter);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfSajda)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfSajda);
        }
        final Boolean _tmpSajda;
        if (_tmp == null) {
          _tmpSajda = null;
        } else {
          // Any nonzero stored value decodes to true, e.g. 1 becomes true and 0 false.
          _tmpSajda = _tmp != 0;
        }
        // Arguments are passed by position in column order, so AyahLocal's constructor must take
        // them in that order.
        _item = new AyahLocal(_tmpNumber,_tmpText,_tmpTextEn,_tmpTextUr,_tmpNumberInSurah,_tmpSurahNumber,_tmpJuz,_tmpManzil,_tmpPage,_tmpRuku,_tmpHizbQuarter,_tmpSajda);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to RoomSQLiteQuery's pool happen even
      // if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
