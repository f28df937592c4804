/*
 * Runs the data_en queries against a RoomDatabase. Each one binds arguments into a pooled
 * RoomSQLiteQuery, reads the cursor's id, en and mm columns into new DataEn objects, and returns
 * either a list or the first row. Every method keeps the same order: acquire, bind, query, map,
 * then close the cursor and release the statement in a finally block, so both are freed even when
 * mapping throws. No method opens a transaction; each is a single read.
 */
package com.ixralio.pro.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ixralio.pro.models.DataEn;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DataEnDao_Impl implements DataEnDao {
  private final RoomDatabase __db;

  public DataEnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Binds the three placeholders in SQL order: the word to exclude, the LIKE pattern, then the row
   * limit. The pattern is used as given, so the caller adds wildcards; for example, 'ab%' returns
   * up to pageSize distinct en values that start with ab, sorted ascending.
   */
  @Override
  public List<DataEn> findAll(String en, String keywordWithOption, int pageSize) {
    final String _sql = "SELECT * FROM data_en  WHERE en <> ? AND en LIKE ? GROUP BY en ORDER BY en ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null word binds SQL NULL, and en <> NULL is never true, so a null en yields an empty list.
    if (en == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, en);
    }
    _argIndex = 2;
    if (keywordWithOption == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywordWithOption);
    }
    _argIndex = 3;
    // SQLite treats a negative LIMIT as no limit, so a negative pageSize returns every match.
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow fails at
      // once if id, en or mm is absent.
      final int _cursorIndexOfDataEnId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      // Sized from the row count so the list does not grow while rows are copied.
      final List<DataEn> _result = new ArrayList<DataEn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEn _item;
        _item = new DataEn();
        final int _tmpDataEnId;
        _tmpDataEnId = _cursor.getInt(_cursorIndexOfDataEnId);
        _item.setDataEnId(_tmpDataEnId);
        final String _tmpEn;
        _tmpEn = _cursor.getString(_cursorIndexOfEn);
        _item.setEn(_tmpEn);
        final String _tmpMm;
        _tmpMm = _cursor.getString(_cursorIndexOfMm);
        _item.setMm(_tmpMm);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Release puts the statement back into RoomSQLiteQuery's shared pool, so it must not be
      // touched after this point.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches en exactly; a null keyword binds NULL and matches nothing. Rows sharing the same en
   * come back in whatever order SQLite yields.
   */
  @Override
  public List<DataEn> find(String keyword) {
    final String _sql = "SELECT * FROM data_en  WHERE en = ? ORDER BY en ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataEnId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final List<DataEn> _result = new ArrayList<DataEn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEn _item;
        _item = new DataEn();
        final int _tmpDataEnId;
        _tmpDataEnId = _cursor.getInt(_cursorIndexOfDataEnId);
        _item.setDataEnId(_tmpDataEnId);
        final String _tmpEn;
        _tmpEn = _cursor.getString(_cursorIndexOfEn);
        _item.setEn(_tmpEn);
        final String _tmpMm;
        _tmpMm = _cursor.getString(_cursorIndexOfMm);
        _item.setMm(_tmpMm);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose en matches exactly, or null when there is none, as the else branch
   * shows; a null keyword therefore always yields null.
   */
  @Override
  public DataEn findOne(String keyword) {
    final String _sql = "SELECT * FROM data_en  WHERE en = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataEnId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final DataEn _result;
      if(_cursor.moveToFirst()) {
        _result = new DataEn();
        final int _tmpDataEnId;
        _tmpDataEnId = _cursor.getInt(_cursorIndexOfDataEnId);
        _result.setDataEnId(_tmpDataEnId);
        final String _tmpEn;
        _tmpEn = _cursor.getString(_cursorIndexOfEn);
        _result.setEn(_tmpEn);
        final String _tmpMm;
        _tmpMm = _cursor.getString(_cursorIndexOfMm);
        _result.setMm(_tmpMm);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks up to five rows in random order, excluding the given word. The list is shorter when
   * fewer rows qualify, and empty for a null argument.
   */
  @Override
  public List<DataEn> findRandomDef(String exceptKeyword) {
    final String _sql = "SELECT * FROM data_en  WHERE en != ? ORDER BY RANDOM() LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (exceptKeyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, exceptKeyword);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataEnId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final List<DataEn> _result = new ArrayList<DataEn>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataEn _item;
        _item = new DataEn();
        final int _tmpDataEnId;
        _tmpDataEnId = _cursor.getInt(_cursorIndexOfDataEnId);
        _item.setDataEnId(_tmpDataEnId);
        final String _tmpEn;
        _tmpEn = _cursor.getString(_cursorIndexOfEn);
        _item.setEn(_tmpEn);
        final String _tmpMm;
        _tmpMm = _cursor.getString(_cursorIndexOfMm);
        _item.setMm(_tmpMm);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Takes no arguments, so the statement is acquired with zero bind slots. Returns one random row,
   * or null on an empty table.
   */
  @Override
  public DataEn findRandomDef() {
    final String _sql = "SELECT * FROM data_en ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataEnId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final DataEn _result;
      if(_cursor.moveToFirst()) {
        _result = new DataEn();
        final int _tmpDataEnId;
        _tmpDataEnId = _cursor.getInt(_cursorIndexOfDataEnId);
        _result.setDataEnId(_tmpDataEnId);
        final String _tmpEn;
        _tmpEn = _cursor.getString(_cursorIndexOfEn);
        _result.setEn(_tmpEn);
        final String _tmpMm;
        _tmpMm = _cursor.getString(_cursorIndexOfMm);
        _result.setMm(_tmpMm);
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
