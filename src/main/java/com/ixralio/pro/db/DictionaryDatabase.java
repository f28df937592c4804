package com.ixralio.pro.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.ixralio.pro.dao.DataEnDao;
import com.ixralio.pro.dao.DataMmDao;
import com.ixralio.pro.dao.FavourteDao;
import com.ixralio.pro.dao.HistoryDao;
import com.ixralio.pro.dao.QuizDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one database: the two dictionary tables and the user's favourites, history and saved
 * words. Room finds the hand-kept DictionaryDatabase_Impl beside it.
 */
public abstract class DictionaryDatabase extends RoomDatabase {
    /**
     * File name of the database in the app's database directory.
     */
    public static final String DATABASE_NAME = "ixralio.db";
    /**
     * Four shared threads for database writes that must not run on the main thread.
     */
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile DictionaryDatabase instance;

    public abstract DataEnDao dataEnDao();

    public abstract DataMmDao dataMmDao();

    public abstract FavourteDao favourteDao();

    public abstract HistoryDao historyDao();

    public abstract QuizDao savedwordDao();

    /**
     * Main-thread queries are allowed: the activities query on the UI thread.
     */
    public static DictionaryDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DictionaryDatabase.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding on to an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DictionaryDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
