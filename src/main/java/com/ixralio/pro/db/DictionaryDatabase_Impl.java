/*
 * Builds the SQLite database that DictionaryDatabase stands on. It creates or drops the five
 * tables, connects the invalidation tracker when the file opens, and hands out one lazily made DAO
 * implementation per DAO type. Room calls createOpenHelper with the configuration built in
 * DictionaryDatabase.getInstance, and the DAO implementations read columns by the names created
 * here.
 */
package com.ixralio.pro.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixralio.pro.dao.DataEnDao;
import com.ixralio.pro.dao.DataEnDao_Impl;
import com.ixralio.pro.dao.DataMmDao;
import com.ixralio.pro.dao.DataMmDao_Impl;
import com.ixralio.pro.dao.FavourteDao;
import com.ixralio.pro.dao.FavourteDao_Impl;
import com.ixralio.pro.dao.HistoryDao;
import com.ixralio.pro.dao.HistoryDao_Impl;
import com.ixralio.pro.dao.QuizDao;
import com.ixralio.pro.dao.QuizDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * Room-style implementation; the schema here must match the columns the DAO implementations read.
 */
@SuppressWarnings("unchecked")
public final class DictionaryDatabase_Impl extends DictionaryDatabase {
  /**
   * Volatile so that a DAO set under the lock in one thread is seen fully built by other threads
   * that skip the lock.
   */
  private volatile DataEnDao _dataEnDao;

  private volatile DataMmDao _dataMmDao;

  private volatile FavourteDao _favourteDao;

  private volatile HistoryDao _historyDao;

  private volatile QuizDao _quizDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Passes schema version 1 to the delegate; RoomOpenHelper calls the methods below when it
    // creates, drops, opens or validates the database file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_en` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `en` TEXT, `mm` TEXT)");
        // Indexes on en in data_en and on mm in data_mm keep lookups by that column from scanning
        // the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_data_en_en` ON `data_en` (`en`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `data_mm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `en` TEXT, `mm` TEXT)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_data_mm_mm` ON `data_mm` (`mm`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT)");
        // word is UNIQUE in history and saved_words, and the OR IGNORE, OR REPLACE and OR ABORT
        // inserts of their DAOs act on this constraint. favourite has no such constraint, so its
        // words may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT UNIQUE)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_words` (`saved_word_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `word` TEXT UNIQUE)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `data_en`");
        _db.execSQL("DROP TABLE IF EXISTS `data_mm`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_words`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database in mDatabase and starts invalidation tracking on it; without
        // this, the history LiveData reads would not be told of writes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6c1e9a0f0b7d4a4c9e3f2b8d5a7c1e90", "d2b5f1c3a8e74d6b9c0a1f2e3d4c5b6a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here can be observed, and the "history" observers in HistoryDao_Impl rely
    // on this.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "data_en", "data_mm", "favourite", "history", "saved_words");
  }

  @Override
  public void clearAllTables() {
    // All five tables, including the two dictionary tables, are emptied in one transaction, so on
    // failure none of them is cleared.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `data_en`");
      _db.execSQL("DELETE FROM `data_mm`");
      _db.execSQL("DELETE FROM `favourite`");
      _db.execSQL("DELETE FROM `history`");
      _db.execSQL("DELETE FROM `saved_words`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public DataEnDao dataEnDao() {
    // Double-checked locking: the first call builds the DAO under the database's lock, and later
    // calls return the same instance without locking.
    if (_dataEnDao == null) {
      synchronized(this) {
        if(_dataEnDao == null) {
          _dataEnDao = new DataEnDao_Impl(this);
        }
      }
    }
    return _dataEnDao;
  }

  @Override
  public DataMmDao dataMmDao() {
    if (_dataMmDao == null) {
      synchronized(this) {
        if(_dataMmDao == null) {
          _dataMmDao = new DataMmDao_Impl(this);
        }
      }
    }
    return _dataMmDao;
  }

  @Override
  public FavourteDao favourteDao() {
    if (_favourteDao == null) {
      synchronized(this) {
        if(_favourteDao == null) {
          _favourteDao = new FavourteDao_Impl(this);
        }
      }
    }
    return _favourteDao;
  }

  @Override
  public HistoryDao historyDao() {
    if (_historyDao == null) {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
      }
    }
    return _historyDao;
  }

  @Override
  public QuizDao savedwordDao() {
    if (_quizDao == null) {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDao_Impl(this);
        }
      }
    }
    return _quizDao;
  }
}
