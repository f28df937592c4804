package com.ixralio.pro.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixralio.pro.models.Quiz;

import java.util.List;

import static androidx.room.OnConflictStrategy.ABORT;

/**
 * Saved words of the quiz; a word is saved once, a second insert aborts.
 */
@Dao
public interface QuizDao {
    @Query("SELECT * FROM saved_words ORDER BY saved_word_id DESC")
    List<Quiz> getAll();

    /**
     * A word already in saved_words makes the insert throw instead of returning an id.
     */
    @Insert(onConflict = ABORT)
    Long insert(Quiz quiz);

    /**
     * A word with no row deletes nothing and raises no error.
     */
    @Query("DELETE FROM saved_words WHERE `word` = :word")
    void deleteByWord(String word);
}
