/*
 * Declares read-only Room queries over data_mm keyed on the mm column: a paged search, exact
 * matches and a length-ranked match.
 */
package com.ixralio.pro.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.ixralio.pro.models.DataMm;

import java.util.List;

@Dao
public interface DataMmDao {
    @Query("SELECT * FROM data_mm  WHERE mm <> :mm AND mm LIKE :keywordWithOption GROUP BY mm ORDER BY mm DESC LIMIT :pageSize")
    List<DataMm> findAll(String mm, String keywordWithOption, int pageSize);

    @Query("SELECT * FROM data_mm  WHERE mm = :keyword ORDER BY mm ASC")
    List<DataMm> find(String keyword);

    /**
     * Shortest matching mm values first, at most 25 distinct ones.
     */
    @Query("SELECT * FROM data_mm WHERE  mm LIKE :key GROUP BY mm ORDER BY LENGTH(mm) ASC LIMIT 25")
    List<DataMm> findByChars(String key);
}
