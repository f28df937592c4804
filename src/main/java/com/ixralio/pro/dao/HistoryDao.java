/*
 * Declares Room access to the history table, shaped like the favourite DAO but with two insert
 * behaviours, and updates that abort on conflict.
 */
package com.ixralio.pro.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ixralio.pro.models.History;

import java.util.List;

import static androidx.room.OnConflictStrategy.ABORT;
import static androidx.room.OnConflictStrategy.IGNORE;
import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface HistoryDao {

    @Query("SELECT * FROM history WHERE `word` = :word")
    History find(String word);

    /**
     * On a conflict the row is skipped, and the returned id is -1 instead of an exception being
     * thrown.
     */
    @Insert(onConflict = IGNORE)
    Long insert(History history);

    /**
     * On a conflict the existing row is deleted and this one is inserted, so an entry can be
     * rewritten in place.
     */
    @Insert(onConflict = REPLACE)
    Long save(History history);

    @Delete
    void delete(History history);

    @Update(onConflict = ABORT)
    void update(History history);

    @Query("SELECT * FROM history ORDER BY id DESC")
    LiveData<List<History>> fetchAll();

    @Query("SELECT * FROM history ORDER BY id DESC")
    List<History> getAll();

    @Query("SELECT * FROM history WHERE `id` =:historyId")
    LiveData<History> findById(int historyId);
}
