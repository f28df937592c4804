/*
 * Carries out the data_mm queries the same way as the data_en ones. Each binds into a pooled
 * RoomSQLiteQuery, maps the id, en and mm columns into DataMm objects, and closes the cursor and
 * releases the statement in finally. All three methods return lists, and an empty list means no
 * match.
 */
package com.ixralio.pro.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.ixralio.pro.models.DataMm;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DataMmDao_Impl implements DataMmDao {
  private final RoomDatabase __db;

  public DataMmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Same three bindings as the data_en search, but the distinct mm values come back in descending
   * order. So for the pattern 'ab%', the greatest matching mm comes first.
   */
  @Override
  public List<DataMm> findAll(String mm, String keywordWithOption, int pageSize) {
    final String _sql = "SELECT * FROM data_mm  WHERE mm <> ? AND mm LIKE ? GROUP BY mm ORDER BY mm DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null mm binds NULL, and mm <> NULL is never true, so the result is empty.
    if (mm == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mm);
    }
    _argIndex = 2;
    if (keywordWithOption == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywordWithOption);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Both tables are read through the same three column names, so each DataMm also gets its en
      // value from the row.
      final int _cursorIndexOfDataMmId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final List<DataMm> _result = new ArrayList<DataMm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMm _item;
        _item = new DataMm();
        final int _tmpDataMmId;
        _tmpDataMmId = _cursor.getInt(_cursorIndexOfDataMmId);
        _item.setDataMmId(_tmpDataMmId);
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
   * Exact mm matches only; a null keyword binds NULL and matches nothing.
   */
  @Override
  public List<DataMm> find(String keyword) {
    final String _sql = "SELECT * FROM data_mm  WHERE mm = ? ORDER BY mm ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataMmId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final List<DataMm> _result = new ArrayList<DataMm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMm _item;
        _item = new DataMm();
        final int _tmpDataMmId;
        _tmpDataMmId = _cursor.getInt(_cursorIndexOfDataMmId);
        _item.setDataMmId(_tmpDataMmId);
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
   * The pattern is bound as given. GROUP BY keeps one row per mm, then LENGTH ordering puts the
   * shortest first before the cap of 25 applies. For 'ab%' matching ab, abcd and abc, the list is
   * ab, abc, abcd.
   */
  @Override
  public List<DataMm> findByChars(String key) {
    final String _sql = "SELECT * FROM data_mm WHERE  mm LIKE ? GROUP BY mm ORDER BY LENGTH(mm) ASC LIMIT 25";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDataMmId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfEn = _cursor.getColumnIndexOrThrow("en");
      final int _cursorIndexOfMm = _cursor.getColumnIndexOrThrow("mm");
      final List<DataMm> _result = new ArrayList<DataMm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataMm _item;
        _item = new DataMm();
        final int _tmpDataMmId;
        _tmpDataMmId = _cursor.getInt(_cursorIndexOfDataMmId);
        _item.setDataMmId(_tmpDataMmId);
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
      // Runs even when mapping throws, so neither the cursor nor the pooled statement is left
      // open.
      _cursor.close();
      _statement.release();
    }
  }
}
