/*
 * Stores and reads the history table of looked-up words through a RoomDatabase. Four prepared
 * write statements are built once in the constructor and reused. Each write runs in its own
 * transaction, which commits only when setTransactionSuccessful is reached. Reads either return a
 * list or row at once, or return LiveData that recomputes on the query executor whenever the
 * invalidation tracker reports a change to history. Both list reads order by id descending, so the
 * most recently inserted word comes first.
 */
package com.ixralio.pro.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixralio.pro.models.History;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room-style implementation; adapters hold the write SQL for History.
 */
@SuppressWarnings("unchecked")
public final class HistoryDao_Impl implements HistoryDao {
  /**
   * Every query and transaction goes through this database, and its invalidation tracker drives
   * the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Used by insert; because the word column is UNIQUE, inserting a word already stored is ignored
   * and the existing row is kept.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistory;

  /**
   * Used by save; on a duplicate word, REPLACE deletes the old row and inserts a new one.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistory_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfHistory;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistory;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new History with id 0 gets the next
        // autoincrement id; a nonzero id is written as given.
        return "INSERT OR IGNORE INTO `history`(`id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getHistoryId());
        // A null word is stored as SQL NULL, and the UNIQUE constraint does not treat two NULLs as
        // equal.
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
      }
    };
    this.__insertionAdapterOfHistory_1 = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `history`(`id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getHistoryId());
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
      }
    };
    this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `history` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getHistoryId());
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // The id is set to its own value, so only the word changes. If the new word already
        // belongs to another row, OR ABORT fails the statement and the transaction is rolled back.
        return "UPDATE OR ABORT `history` SET `id` = ?,`word` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getHistoryId());
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
        // The third parameter is the WHERE id, so a History with no stored row updates nothing.
        stmt.bindLong(3, value.getHistoryId());
      }
    };
  }

  @Override
  public Long insert(History history) {
    __db.beginTransaction();
    try {
      // When the word is already stored, nothing is inserted and the result is -1, not the
      // existing row's id.
      long _result = __insertionAdapterOfHistory.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // This runs even on an exception; without the success mark set, the transaction rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public Long save(History history) {
    __db.beginTransaction();
    try {
      // With id 0, saving "apple" while it sits at id 3 and 7 is the largest id used so far
      // removes row 3 and writes apple as id 8. This moves it to the top of the id-descending
      // lists.
      long _result = __insertionAdapterOfHistory_1.insertAndReturnId(history);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(History history) {
    __db.beginTransaction();
    try {
      // Only the id is bound, so the row is found by id alone, whatever word the object holds.
      __deletionAdapterOfHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(History history) {
    __db.beginTransaction();
    try {
      __updateAdapterOfHistory.handle(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<History>> fetchAll() {
    final String _sql = "SELECT * FROM history ORDER BY id DESC";
    // The statement lives as long as the LiveData and is released only in finalize, because every
    // recompute runs it again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<History>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<History> compute() {
        // The observer is made on the first compute and held in this field because the tracker
        // keeps only a weak reference to it; invalidate then makes the LiveData run compute again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("history") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHistoryId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
          final List<History> _result = new ArrayList<History>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final History _item;
            final String _tmpWord;
            _tmpWord = _cursor.getString(_cursorIndexOfWord);
            _item = new History(_tmpWord);
            final int _tmpHistoryId;
            // The id is set after construction because the History constructor takes only the
            // word.
            _tmpHistoryId = _cursor.getInt(_cursorIndexOfHistoryId);
            _item.setHistoryId(_tmpHistoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<History> getAll() {
    final String _sql = "SELECT * FROM history ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This query runs on the calling thread; the statement is released together with the cursor in
    // finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfHistoryId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History _item;
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item = new History(_tmpWord);
        final int _tmpHistoryId;
        _tmpHistoryId = _cursor.getInt(_cursorIndexOfHistoryId);
        _item.setHistoryId(_tmpHistoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<History> findById(int historyId) {
    final String _sql = "SELECT * FROM history WHERE `id` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, historyId);
    return new ComputableLiveData<History>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected History compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("history") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHistoryId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
          final History _result;
          // At most one row can match the id; when no row matches, the LiveData holds null.
          if(_cursor.moveToFirst()) {
            final String _tmpWord;
            _tmpWord = _cursor.getString(_cursorIndexOfWord);
            _result = new History(_tmpWord);
            final int _tmpHistoryId;
            _tmpHistoryId = _cursor.getInt(_cursorIndexOfHistoryId);
            _result.setHistoryId(_tmpHistoryId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public History find(String word) {
    final String _sql = "SELECT * FROM history WHERE `word` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, word = NULL matches no row, so a null word always yields null.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfHistoryId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final History _result;
      if(_cursor.moveToFirst()) {
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result = new History(_tmpWord);
        final int _tmpHistoryId;
        _tmpHistoryId = _cursor.getInt(_cursorIndexOfHistoryId);
        _result.setHistoryId(_tmpHistoryId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
