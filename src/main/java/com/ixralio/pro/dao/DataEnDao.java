/*
 * Declares read-only Room queries over the data_en table: a paged LIKE search, exact matches on
 * en, and random rows. DataEnDao_Impl carries them out.
 */
package com.ixralio.pro.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ixralio.pro.models.DataEn;

import java.util.List;

@Dao
public interface DataEnDao {
    /**
     * Excludes the word itself and collapses duplicate en values to one row each.
     */
    @Query("SELECT * FROM data_en  WHERE en <> :en AND en LIKE :keywordWithOption GROUP BY en ORDER BY en ASC LIMIT :pageSize")
    List<DataEn> findAll(String en,String  keywordWithOption, int pageSize);

    @Query("SELECT * FROM data_en  WHERE en = :keyword ORDER BY en ASC")
    List<DataEn> find(String keyword);

    @Query("SELECT * FROM data_en  WHERE en = :keyword LIMIT 1")
    DataEn findOne(String keyword);

    @Query("SELECT * FROM data_en  WHERE en != :exceptKeyword ORDER BY RANDOM() LIMIT 5")
    List<DataEn> findRandomDef(String exceptKeyword);

    @Query("SELECT * FROM data_en ORDER BY RANDOM() LIMIT 1")
    DataEn findRandomDef();
}
