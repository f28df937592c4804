/*
 * Gives access to saved favourites through the favourite DAO of the shared DictionaryDatabase.
 * Reads come back as a single LiveData fetched in the constructor, and inserts are handed to the
 * database's write executor.
 */
package com.ixralio.pro.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.ixralio.pro.dao.FavourteDao;
import com.ixralio.pro.db.DictionaryDatabase;
import com.ixralio.pro.models.Favourite;

import java.util.List;

public class FavouriteRepository {

    private FavourteDao mFavouritedao;
    /**
     * Fetched once, and the same object is returned to every caller of getFavourites.
     */
    private LiveData<List<Favourite>> mFavourites;

    public FavouriteRepository(Application application){
        DictionaryDatabase database = DictionaryDatabase.getInstance(application);
        mFavouritedao = database.favourteDao();
        mFavourites = mFavouritedao.fetchAll();
    }

    public LiveData<List<Favourite>> getFavourites(){
        return mFavourites;
    }

    /**
     * The insert runs later on DictionaryDatabase.databaseWriteExecutor, so this method returns
     * before the row is written.
     */
    public void insert(Favourite favourite){
        DictionaryDatabase.databaseWriteExecutor.execute(() -> {
            mFavouritedao.insert(favourite);
        });
    }
}
