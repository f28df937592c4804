/*
 * Declares Room access to the favourite table: lookup by word, plus insert and update that abort
 * on constraint conflicts, and delete. It also gives newest-first listings as LiveData or a plain
 * list, and an observable lookup by id.
 */
package com.ixralio.pro.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.ixralio.pro.models.Favourite;

import java.util.List;

import static androidx.room.OnConflictStrategy.ABORT;

@Dao
public interface FavourteDao {

    @Query("SELECT * FROM favourite WHERE `word` = :word")
    Favourite find(String word);

    /**
     * Returns the inserted row id; a conflict throws rather than returning.
     */
    @Insert(onConflict = ABORT)
    Long insert(Favourite favourite);

    @Delete
    void delete(Favourite favourite);

    @Update(onConflict = ABORT)
    void update(Favourite favourite);

    @Query("SELECT * FROM favourite ORDER BY id DESC")
    LiveData<List<Favourite>> fetchAll();

    @Query("SELECT * FROM favourite ORDER BY id DESC")
    List<Favourite> getAll();

    @Query("SELECT * FROM favourite WHERE `id` =:favouriteId")
    LiveData<Favourite> findById(int favouriteId);
}
