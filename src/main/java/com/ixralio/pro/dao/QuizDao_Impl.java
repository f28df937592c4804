/*
 * Writes and reads the saved_words table for the quiz through a RoomDatabase, reusing one prepared
 * insert and one prepared delete built in the constructor. Writes run in their own transactions,
 * while getAll runs on the caller's thread and returns the newest entries first.
 */
package com.ixralio.pro.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixralio.pro.models.Quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style implementation of QuizDao over saved_words.
 */
@SuppressWarnings("unchecked")
public final class QuizDao_Impl implements QuizDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuiz;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByWord;

  public QuizDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuiz = new EntityInsertionAdapter<Quiz>(__db) {
      @Override
      public String createQuery() {
        // Because word is UNIQUE, inserting an already saved word fails the statement with a
        // constraint error and the transaction rolls back, so callers get an exception rather than
        // a second row. An id of 0 becomes NULL and gets the next autoincrement id.
        return "INSERT OR ABORT INTO `saved_words`(`saved_word_id`,`word`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quiz value) {
        stmt.bindLong(1, value.getSavedWordId());
        if (value.getWord() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWord());
        }
      }
    };
    this.__preparedStmtOfDeleteByWord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM saved_words WHERE `word` = ?";
      }
    };
  }

  @Override
  public Long insert(Quiz quiz) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuiz.insertAndReturnId(quiz);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByWord(String word) {
    // The shared statement is acquired for this call, bound before the transaction starts, and
    // released in finally so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWord.acquire();
    int _argIndex = 1;
    if (word == null) {
      // A null word binds NULL, which no row equals, so nothing is deleted.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, word);
    }
    __db.beginTransaction();
    try {
      // Deletes at most one row, since word is UNIQUE; an unknown word deletes nothing and raises
      // no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByWord.release(_stmt);
    }
  }

  @Override
  public List<Quiz> getAll() {
    // Highest saved_word_id first, so the word saved last leads the list.
    final String _sql = "SELECT * FROM saved_words ORDER BY saved_word_id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSavedWordId = _cursor.getColumnIndexOrThrow("saved_word_id");
      final int _cursorIndexOfWord = _cursor.getColumnIndexOrThrow("word");
      final List<Quiz> _result = new ArrayList<Quiz>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quiz _item;
        final String _tmpWord;
        _tmpWord = _cursor.getString(_cursorIndexOfWord);
        _item = new Quiz(_tmpWord);
        final int _tmpSavedWordId;
        _tmpSavedWordId = _cursor.getInt(_cursorIndexOfSavedWordId);
        _item.setSavedWordId(_tmpSavedWordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
