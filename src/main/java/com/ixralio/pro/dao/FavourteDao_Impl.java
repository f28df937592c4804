/*
 * Implements favourite storage on a RoomDatabase. Three statement adapters, built once in the
 * constructor, hold the INSERT, DELETE and UPDATE SQL and bind a Favourite's id and word; each
 * write method wraps its adapter call in a transaction. The two LiveData queries recompute on the
 * database's query executor and rerun whenever the favourite table is invalidated, while the plain
 * queries read once. Rows map back by building a Favourite from its word and then setting its id.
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

import com.ixralio.pro.models.Favourite;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class FavourteDao_Impl implements FavourteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavourite;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavourite;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFavourite;

  /**
   * Each adapter pairs its SQL with a bind method whose indexes follow the placeholders from left
   * to right.
   */
  public FavourteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavourite = new EntityInsertionAdapter<Favourite>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Favourite whose id was never set does not insert
        // a literal 0. OR ABORT makes a constraint clash throw and undo the statement.
        return "INSERT OR ABORT INTO `favourite`(`id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourite value) {
        stmt.bindLong(1, value.getFavouriteId());
        if (value.getWord() == null) {
          // A null word binds SQL NULL instead of being passed to bindString.
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
      }
    };
    this.__deletionAdapterOfFavourite = new EntityDeletionOrUpdateAdapter<Favourite>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone and ignores the word, so a Favourite with id 0 removes
        // nothing unless such a row exists.
        return "DELETE FROM `favourite` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourite value) {
        stmt.bindLong(1, value.getFavouriteId());
      }
    };
    this.__updateAdapterOfFavourite = new EntityDeletionOrUpdateAdapter<Favourite>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in WHERE, so the row keeps its id and only
        // word changes. If no row matches, nothing changes.
        return "UPDATE OR ABORT `favourite` SET `id` = ?,`word` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favourite value) {
        stmt.bindLong(1, value.getFavouriteId());
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
        stmt.bindLong(3, value.getFavouriteId());
      }
    };
  }

  /**
   * The insert is committed only if insertAndReturnId returns. If it throws,
   * setTransactionSuccessful is skipped and endTransaction in finally rolls the insert back.
   */
  @Override
  public Long insert(Favourite favourite) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFavourite.insertAndReturnId(favourite);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Favourite favourite) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavourite.handle(favourite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Favourite favourite) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so callers cannot tell whether any row
      // matched.
      __updateAdapterOfFavourite.handle(favourite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Favourite>> fetchAll() {
    final String _sql = "SELECT * FROM favourite ORDER BY id DESC";
    // The statement is acquired once and reused by every recompute, which is why it is released in
    // finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Favourite>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Favourite> compute() {
        // The observer is registered on the first compute only, and the field keeps it reachable
        // because the tracker holds it weakly. Each change to favourite calls invalidate, which
        // schedules a fresh compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("favourite") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFavouriteId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
          final List<Favourite> _result = new ArrayList<Favourite>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Favourite _item;
            final String _tmpWord;
            _tmpWord = _cursor.getString(_cursorIndexOfWord);
            // A Favourite is built from its word first, and its id is set afterwards.
            _item = new Favourite(_tmpWord);
            final int _tmpFavouriteId;
            _tmpFavouriteId = _cursor.getInt(_cursorIndexOfFavouriteId);
            _item.setFavouriteId(_tmpFavouriteId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay alive for later recomputes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * A one-shot read on the calling thread, newest id first. The statement is released at once
   * because nothing reruns it.
   */
  @Override
  public List<Favourite> getAll() {
    final String _sql = "SELECT * FROM favourite ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFavouriteId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final List<Favourite> _result = new ArrayList<Favourite>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Favourite _item;
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item = new Favourite(_tmpWord);
        final int _tmpFavouriteId;
        _tmpFavouriteId = _cursor.getInt(_cursorIndexOfFavouriteId);
        _item.setFavouriteId(_tmpFavouriteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The id is bound once, when the LiveData is built. The value is null while no row has that id,
   * and it is recomputed after any change to the favourite table.
   */
  @Override
  public LiveData<Favourite> findById(int favouriteId) {
    final String _sql = "SELECT * FROM favourite WHERE `id` =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, favouriteId);
    return new ComputableLiveData<Favourite>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Favourite compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("favourite") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfFavouriteId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
          final Favourite _result;
          if(_cursor.moveToFirst()) {
            final String _tmpWord;
            _tmpWord = _cursor.getString(_cursorIndexOfWord);
            _result = new Favourite(_tmpWord);
            final int _tmpFavouriteId;
            _tmpFavouriteId = _cursor.getInt(_cursorIndexOfFavouriteId);
            _result.setFavouriteId(_tmpFavouriteId);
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

  /**
   * Returns the first row whose word matches exactly, or null. If the word appears more than once,
   * only one of those rows comes back.
   */
  @Override
  public Favourite find(String word) {
    final String _sql = "SELECT * FROM favourite WHERE `word` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFavouriteId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final Favourite _result;
      if(_cursor.moveToFirst()) {
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _result = new Favourite(_tmpWord);
        final int _tmpFavouriteId;
        _tmpFavouriteId = _cursor.getInt(_cursorIndexOfFavouriteId);
        _result.setFavouriteId(_tmpFavouriteId);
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
