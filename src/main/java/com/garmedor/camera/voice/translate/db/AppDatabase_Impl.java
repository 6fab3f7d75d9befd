/*
 * Implements AppDatabase by building the SQLite open helper whose callback creates, drops and
 * checks the History table, by setting up change tracking for History, and by lazily handing out
 * one HistoryDao_Impl. RoomOpenHelper calls createAllTables on a new file, validateMigration after
 * a migration, and onOpen each time the database opens; onOpen stores the database and starts the
 * tracker. The identity hash passed to RoomOpenHelper is also the value written into
 * room_master_table, and Room compares the two on open, so they must stay in step with the table
 * definition.
 */
package com.garmedor.camera.voice.translate.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.garmedor.camera.voice.translate.db.dao.HistoryDao;
import com.garmedor.camera.voice.translate.db.dao.HistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unsynchronized first check in historyDao() sees an instance that another
   * thread has fully built.
   */
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 4 must equal the @Database version, because RoomOpenHelper compares it
    // with the file's version to choose between create, migrate and open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names and NOT NULL flags must match validateMigration and the bindings in
        // HistoryDao_Impl; the five boolean fields are stored as INTEGER NOT NULL holding 0 or 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source_msg` TEXT, `destination_msg` TEXT, `source_lang` TEXT, `destinaton_lang` TEXT, `time` TEXT, `source_speak` INTEGER NOT NULL, `destination_speak` INTEGER NOT NULL, `text_iv` INTEGER NOT NULL, `fav` INTEGER NOT NULL, `src_locale` TEXT, `des_locale` TEXT, `dic` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The same hash string is passed to RoomOpenHelper below, so changing one without the
        // other makes the schema check fail on the next open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7a1101cfbdbd90a5a2920a7e78e34f03\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called when a destructive fallback applies; every History row is lost.
        _db.execSQL("DROP TABLE IF EXISTS `History`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered on the database builder run in list order, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class and the invalidation tracker both need this database, so it is stored
        // before the tracker is initialised.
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
        // Expected shape: only Id has primary-key position 1 and every other column has 0; any
        // difference from TableInfo.read, such as a missing column or changed nullability, throws
        // below.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(13);
        _columnsHistory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1));
        _columnsHistory.put("source_msg", new TableInfo.Column("source_msg", "TEXT", false, 0));
        _columnsHistory.put("destination_msg", new TableInfo.Column("destination_msg", "TEXT", false, 0));
        _columnsHistory.put("source_lang", new TableInfo.Column("source_lang", "TEXT", false, 0));
        _columnsHistory.put("destinaton_lang", new TableInfo.Column("destinaton_lang", "TEXT", false, 0));
        _columnsHistory.put("time", new TableInfo.Column("time", "TEXT", false, 0));
        _columnsHistory.put("source_speak", new TableInfo.Column("source_speak", "INTEGER", true, 0));
        _columnsHistory.put("destination_speak", new TableInfo.Column("destination_speak", "INTEGER", true, 0));
        _columnsHistory.put("text_iv", new TableInfo.Column("text_iv", "INTEGER", true, 0));
        _columnsHistory.put("fav", new TableInfo.Column("fav", "INTEGER", true, 0));
        _columnsHistory.put("src_locale", new TableInfo.Column("src_locale", "TEXT", false, 0));
        _columnsHistory.put("des_locale", new TableInfo.Column("des_locale", "TEXT", false, 0));
        _columnsHistory.put("dic", new TableInfo.Column("dic", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "History");
        if (! _infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle History(com.garmedor.camera.voice.translate.db.entities.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
      }
    }, "7a1101cfbdbd90a5a2920a7e78e34f03", "4d4a4d34fdc4bd1e780a4b2d806004b3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // configuration.name is the file name, and the factory comes from the builder configuration,
    // so the concrete helper type is chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only History is observed, so any write to that table notifies its observers.
    return new InvalidationTracker(this, "History");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the VACUUM run synchronously.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base-class transaction methods are used rather than _db's own, so that Room's
      // transaction bookkeeping covers the delete.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `History`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file; VACUUM
      // cannot run inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Double-checked locking: later calls return without locking, and the second null check inside
    // the lock stops two threads from each building a DAO.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
