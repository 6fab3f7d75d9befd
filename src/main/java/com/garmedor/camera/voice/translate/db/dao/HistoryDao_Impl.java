/*
 * Carries out each HistoryDao method against the database passed in, which every call uses for
 * transactions and queries. Writes go through reusable statements built once in the constructor:
 * an insertion adapter for History rows and three shared DELETE statements. Each delete statement
 * is acquired, bound, executed inside a transaction and released in finally. Reads bind booleans
 * as 1 or 0 into a pooled RoomSQLiteQuery, then walk the cursor, building a History from each row
 * through its twelve-argument constructor and setting Id separately. The three read methods differ
 * only in their WHERE clause; the three id deletes share one statement, and the two fav deletes
 * use identical SQL.
 */
package com.garmedor.camera.voice.translate.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.garmedor.camera.voice.translate.db.entities.History;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class HistoryDao_Impl implements HistoryDao {
  /**
   * Every method here uses this database for its transactions and queries; nothing in this class
   * closes it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for History rows, and is reused across insertAll calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistory;

  /**
   * One DELETE-by-Id statement, shared by itemHistoryDelete, itemFavDelete and itemFavDicDelete.
   */
  private final SharedSQLiteStatement __preparedStmtOfItemHistoryDelete;

  /**
   * Deletes rows whose fav equals the bound flag; favAllDelete holds a second instance of the same
   * SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfHistoryAllDelete;

  private final SharedSQLiteStatement __preparedStmtOfFavAllDelete;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL, so AUTOINCREMENT assigns the next key: a new
        // History with Id 0 gets a fresh key. A nonzero Id is inserted as given, and OR ABORT
        // fails the statement if that key already exists.
        return "INSERT OR ABORT INTO `History`(`Id`,`source_msg`,`destination_msg`,`source_lang`,`destinaton_lang`,`time`,`source_speak`,`destination_speak`,`text_iv`,`fav`,`src_locale`,`des_locale`,`dic`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        // Parameter positions 1 to 13 follow the column list in createQuery; reordering either
        // side shifts every value into the wrong column.
        stmt.bindLong(1, value.Id);
        // A null string binds as SQL NULL, which these TEXT columns accept.
        if (value.getSourceMsg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSourceMsg());
        }
        if (value.getDestinationMsg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDestinationMsg());
        }
        if (value.getSourceLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourceLang());
        }
        if (value.getDestinationLang() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDestinationLang());
        }
        if (value.getTime() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTime());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0 to satisfy the INTEGER NOT NULL columns; the read methods
        // turn any nonzero value back into true.
        _tmp = value.getHaveSourceSpeech() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getHaveDestinationSpeech() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getTextIvEnable() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFavEnable() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // The locale strings take positions 11 and 12, after fav, matching the column order rather
        // than field grouping.
        if (value.getSourceSpeakLocale() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSourceSpeakLocale());
        }
        if (value.getDesSpeakLocale() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDesSpeakLocale());
        }
        final int _tmp_4;
        _tmp_4 = value.getDicEnable() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
      }
    };
    this.__preparedStmtOfItemHistoryDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From History Where Id=?";
        return _query;
      }
    };
    this.__preparedStmtOfHistoryAllDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From History Where fav=?";
        return _query;
      }
    };
    this.__preparedStmtOfFavAllDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From History Where fav=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final History... histories) {
    // One transaction covers the whole batch: if any row fails, for example on a duplicate nonzero
    // Id, endTransaction runs without setTransactionSuccessful and every row of this call is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void itemHistoryDelete(int id) {
    // The statement is acquired before the transaction begins and released in finally, so it
    // returns to its SharedSQLiteStatement for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfItemHistoryDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // An id that matches no row deletes nothing and raises no error.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfItemHistoryDelete.release(_stmt);
    }
  }

  @Override
  public void historyAllDelete(boolean historyAllDelete) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfHistoryAllDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // true deletes every row with fav=1 and false every row with fav=0; dic is not checked, so
      // rows with either dic value are removed.
      _tmp = historyAllDelete ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfHistoryAllDelete.release(_stmt);
    }
  }

  @Override
  public void favAllDelete(boolean favAllDelete) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfFavAllDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Same SQL and effect as historyAllDelete, through its own statement instance.
      _tmp = favAllDelete ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfFavAllDelete.release(_stmt);
    }
  }

  @Override
  public void itemFavDelete(int id) {
    // Reuses the id-delete statement of itemHistoryDelete, so the row is removed whatever its fav
    // or dic values.
    final SupportSQLiteStatement _stmt = __preparedStmtOfItemHistoryDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfItemHistoryDelete.release(_stmt);
    }
  }

  @Override
  public void itemFavDicDelete(int id) {
    // Again the shared id-delete statement, with identical effect to the other two id deletes.
    final SupportSQLiteStatement _stmt = __preparedStmtOfItemHistoryDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfItemHistoryDelete.release(_stmt);
    }
  }

  @Override
  public List<History> getAllHistory(boolean favEnable, boolean fav) {
    // Matches rows where both fav and dic equal the flags; for example, (false, false) returns
    // rows with fav=0 and dic=0, largest id first.
    final String _sql = "SELECT * From History Where fav=? AND dic=?  ORDER BY id DESC";
    // A pooled query sized for two arguments; it goes back to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    _tmp = favEnable ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = fav ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // The cursor is closed in finally, even if mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once per query, so the column order of SELECT * does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSourceMsg = _cursor.getColumnIndexOrThrow("source_msg");
      final int _cursorIndexOfDestinationMsg = _cursor.getColumnIndexOrThrow("destination_msg");
      final int _cursorIndexOfSourceLang = _cursor.getColumnIndexOrThrow("source_lang");
      final int _cursorIndexOfDestinatonLang = _cursor.getColumnIndexOrThrow("destinaton_lang");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfHaveSourceSpeech = _cursor.getColumnIndexOrThrow("source_speak");
      final int _cursorIndexOfHaveDestinationSpeech = _cursor.getColumnIndexOrThrow("destination_speak");
      final int _cursorIndexOfTextIvEnable = _cursor.getColumnIndexOrThrow("text_iv");
      final int _cursorIndexOfFavEnable = _cursor.getColumnIndexOrThrow("fav");
      final int _cursorIndexOfSourceSpeakLocale = _cursor.getColumnIndexOrThrow("src_locale");
      final int _cursorIndexOfDesSpeakLocale = _cursor.getColumnIndexOrThrow("des_locale");
      final int _cursorIndexOfDicEnable = _cursor.getColumnIndexOrThrow("dic");
      // getCount sizes the list up front; no matching rows gives an empty list, not null.
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History _item;
        final String _tmpSourceMsg;
        _tmpSourceMsg = _cursor.getString(_cursorIndexOfSourceMsg);
        final String _tmpDestinationMsg;
        _tmpDestinationMsg = _cursor.getString(_cursorIndexOfDestinationMsg);
        final String _tmpSourceLang;
        _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        final String _tmpDestinationLang;
        _tmpDestinationLang = _cursor.getString(_cursorIndexOfDestinatonLang);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final boolean _tmpHaveSourceSpeech;
        final int _tmp_2;
        // Any nonzero integer in a flag column reads as true.
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveSourceSpeech);
        _tmpHaveSourceSpeech = _tmp_2 != 0;
        final boolean _tmpHaveDestinationSpeech;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHaveDestinationSpeech);
        _tmpHaveDestinationSpeech = _tmp_3 != 0;
        final boolean _tmpTextIvEnable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTextIvEnable);
        _tmpTextIvEnable = _tmp_4 != 0;
        final boolean _tmpFavEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFavEnable);
        _tmpFavEnable = _tmp_5 != 0;
        final String _tmpSourceSpeakLocale;
        _tmpSourceSpeakLocale = _cursor.getString(_cursorIndexOfSourceSpeakLocale);
        final String _tmpDesSpeakLocale;
        _tmpDesSpeakLocale = _cursor.getString(_cursorIndexOfDesSpeakLocale);
        final boolean _tmpDicEnable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfDicEnable);
        _tmpDicEnable = _tmp_6 != 0;
        // The constructor takes every column except Id, so Id is assigned from the cursor
        // afterwards.
        _item = new History(_tmpSourceMsg,_tmpDestinationMsg,_tmpSourceLang,_tmpDestinationLang,_tmpTime,_tmpHaveSourceSpeech,_tmpHaveDestinationSpeech,_tmpTextIvEnable,_tmpFavEnable,_tmpSourceSpeakLocale,_tmpDesSpeakLocale,_tmpDicEnable);
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the shared pool; it must not be used after release.
      _statement.release();
    }
  }

  @Override
  public List<History> getAllFavHistory(boolean favEnable) {
    // Filters only on fav, so rows with either dic value are included.
    final String _sql = "SELECT * From History Where fav=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = favEnable ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // Same pattern as getAllHistory, with a query that takes one argument.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSourceMsg = _cursor.getColumnIndexOrThrow("source_msg");
      final int _cursorIndexOfDestinationMsg = _cursor.getColumnIndexOrThrow("destination_msg");
      final int _cursorIndexOfSourceLang = _cursor.getColumnIndexOrThrow("source_lang");
      final int _cursorIndexOfDestinatonLang = _cursor.getColumnIndexOrThrow("destinaton_lang");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfHaveSourceSpeech = _cursor.getColumnIndexOrThrow("source_speak");
      final int _cursorIndexOfHaveDestinationSpeech = _cursor.getColumnIndexOrThrow("destination_speak");
      final int _cursorIndexOfTextIvEnable = _cursor.getColumnIndexOrThrow("text_iv");
      final int _cursorIndexOfFavEnable = _cursor.getColumnIndexOrThrow("fav");
      final int _cursorIndexOfSourceSpeakLocale = _cursor.getColumnIndexOrThrow("src_locale");
      final int _cursorIndexOfDesSpeakLocale = _cursor.getColumnIndexOrThrow("des_locale");
      final int _cursorIndexOfDicEnable = _cursor.getColumnIndexOrThrow("dic");
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History _item;
        final String _tmpSourceMsg;
        _tmpSourceMsg = _cursor.getString(_cursorIndexOfSourceMsg);
        final String _tmpDestinationMsg;
        _tmpDestinationMsg = _cursor.getString(_cursorIndexOfDestinationMsg);
        final String _tmpSourceLang;
        _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        final String _tmpDestinationLang;
        _tmpDestinationLang = _cursor.getString(_cursorIndexOfDestinatonLang);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final boolean _tmpHaveSourceSpeech;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHaveSourceSpeech);
        _tmpHaveSourceSpeech = _tmp_1 != 0;
        final boolean _tmpHaveDestinationSpeech;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveDestinationSpeech);
        _tmpHaveDestinationSpeech = _tmp_2 != 0;
        final boolean _tmpTextIvEnable;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTextIvEnable);
        _tmpTextIvEnable = _tmp_3 != 0;
        final boolean _tmpFavEnable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavEnable);
        _tmpFavEnable = _tmp_4 != 0;
        final String _tmpSourceSpeakLocale;
        _tmpSourceSpeakLocale = _cursor.getString(_cursorIndexOfSourceSpeakLocale);
        final String _tmpDesSpeakLocale;
        _tmpDesSpeakLocale = _cursor.getString(_cursorIndexOfDesSpeakLocale);
        final boolean _tmpDicEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDicEnable);
        _tmpDicEnable = _tmp_5 != 0;
        // The row mapping is identical to getAllHistory, so a column change to History must be
        // made in all three read methods.
        _item = new History(_tmpSourceMsg,_tmpDestinationMsg,_tmpSourceLang,_tmpDestinationLang,_tmpTime,_tmpHaveSourceSpeech,_tmpHaveDestinationSpeech,_tmpTextIvEnable,_tmpFavEnable,_tmpSourceSpeakLocale,_tmpDesSpeakLocale,_tmpDicEnable);
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<History> getAllFavDic(boolean fav) {
    // Filters only on dic, so rows with either fav value are included.
    final String _sql = "SELECT * From History  Where dic=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = fav ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfSourceMsg = _cursor.getColumnIndexOrThrow("source_msg");
      final int _cursorIndexOfDestinationMsg = _cursor.getColumnIndexOrThrow("destination_msg");
      final int _cursorIndexOfSourceLang = _cursor.getColumnIndexOrThrow("source_lang");
      final int _cursorIndexOfDestinatonLang = _cursor.getColumnIndexOrThrow("destinaton_lang");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfHaveSourceSpeech = _cursor.getColumnIndexOrThrow("source_speak");
      final int _cursorIndexOfHaveDestinationSpeech = _cursor.getColumnIndexOrThrow("destination_speak");
      final int _cursorIndexOfTextIvEnable = _cursor.getColumnIndexOrThrow("text_iv");
      final int _cursorIndexOfFavEnable = _cursor.getColumnIndexOrThrow("fav");
      final int _cursorIndexOfSourceSpeakLocale = _cursor.getColumnIndexOrThrow("src_locale");
      final int _cursorIndexOfDesSpeakLocale = _cursor.getColumnIndexOrThrow("des_locale");
      final int _cursorIndexOfDicEnable = _cursor.getColumnIndexOrThrow("dic");
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      // Each row is mapped exactly as in the other two read methods.
      while(_cursor.moveToNext()) {
        final History _item;
        final String _tmpSourceMsg;
        _tmpSourceMsg = _cursor.getString(_cursorIndexOfSourceMsg);
        final String _tmpDestinationMsg;
        _tmpDestinationMsg = _cursor.getString(_cursorIndexOfDestinationMsg);
        final String _tmpSourceLang;
        _tmpSourceLang = _cursor.getString(_cursorIndexOfSourceLang);
        final String _tmpDestinationLang;
        _tmpDestinationLang = _cursor.getString(_cursorIndexOfDestinatonLang);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final boolean _tmpHaveSourceSpeech;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHaveSourceSpeech);
        _tmpHaveSourceSpeech = _tmp_1 != 0;
        final boolean _tmpHaveDestinationSpeech;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHaveDestinationSpeech);
        _tmpHaveDestinationSpeech = _tmp_2 != 0;
        final boolean _tmpTextIvEnable;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTextIvEnable);
        _tmpTextIvEnable = _tmp_3 != 0;
        final boolean _tmpFavEnable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavEnable);
        _tmpFavEnable = _tmp_4 != 0;
        final String _tmpSourceSpeakLocale;
        _tmpSourceSpeakLocale = _cursor.getString(_cursorIndexOfSourceSpeakLocale);
        final String _tmpDesSpeakLocale;
        _tmpDesSpeakLocale = _cursor.getString(_cursorIndexOfDesSpeakLocale);
        final boolean _tmpDicEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDicEnable);
        _tmpDicEnable = _tmp_5 != 0;
        _item = new History(_tmpSourceMsg,_tmpDestinationMsg,_tmpSourceLang,_tmpDestinationLang,_tmpTime,_tmpHaveSourceSpeech,_tmpHaveDestinationSpeech,_tmpTextIvEnable,_tmpFavEnable,_tmpSourceSpeakLocale,_tmpDesSpeakLocale,_tmpDicEnable);
        // Id is taken from the cursor, so callers can pass it to the id delete methods.
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing after closing the cursor returns the pooled query once the rows are fully read.
      _statement.release();
    }
  }
}
