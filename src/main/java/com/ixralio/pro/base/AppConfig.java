/*
 * Holds app-wide constants in one static class: server base URLs, timing and ad thresholds,
 * broadcast action and extra keys, and asset and sound locations. It also holds the seed data
 * files and their table names, paging limits, the relative API paths used by DefinitionApi, and
 * two lookup-direction codes.
 */
package com.ixralio.pro.base;

import android.os.Environment;

public class AppConfig {

    /**
     * This is a compile-time constant, so any branch that tests it is fixed when the app is built.
     */
    public static final boolean TESTING = false;
    public static final String APP_URL = "https://www.lexiapp.example/api/v1/";
    public static final String APP_COMMON_URL = "http://api.lexiapp.example/";

    // time has passed (in milliseconds) before autoComplete text started.
    public static final long AUTO_COMPLETE_IN_MILLISECONDS = 1000;
    public static final int INTERSTITIAL_ADS_REQUEST_COUNTER_THRESHOLD = 2;

    public static final String TAG = "com.ixralio.pro";
    public static final String DB_DOWNLOADER_ACTION = "DB_DOWNLOADER_ACTION";
    public static final String DB_DOWNLOADER_PROGRESS = "DB_DOWNLOADER_PROGRESS";
    public static final String BROADCAST_ACTION = "broadcast";
    public static final String ACTION_TOAST = "ACTION_TOAST";
    public static final String EXTRA_KEY_TOAST_MESSAGE = "EXTRA_KEY_TOAST_MESSAGE";

    public static final int DEFINITION_COUNT_ACCU_MYANMAR = 26122;
    public static final int DEFINITION_COUNT_MASTER = 144220;

    public static final String FILE_SOUND_EXT = ".sound";
    public static final String FILE_MYANMAR_ENGLISH_DICT = "data/data_myanmar_dictionary.txt";
    /**
     * Evaluated once at class initialisation, so the path reflects the storage root at that moment
     * rather than at each use.
     */
    public static final String APP_EXTERNAL_DIR_SOUND = Environment.getExternalStorageDirectory() + "/ixralio/sounds/en";
    public static final String DEVELOPER_EMAIL = "hello@lexiapp.example";

    public static final String SITE_PLAYSTORE_PUBLISHER_URL = "market://search?q=pub:LexiPublisher";
    public static final String SITE_PLAYSTORE_MORE_APP_URL = "http://play.google.com/store/search?q=pub:LexiPublisher";
    public static final String SITE_FACEBOOK_URL = "http://facebook.com/lexiapp";
    public static final String SITE_URL = "http://lexiapp.example/";
    public static final String SITE_PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=com.ixralio.pro";
    public static final String SITE_PLAYSTORE_ELEARNER_URL = "https://play.google.com/store/apps/details?id=com.ixralio.elearner";

    public static final String PBAISETPWERISVPERBOWRIFBIEW = "YOUR_SECRET_KEY";
    public static final String URL_SHARER_ON_FACEBOOK = "https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Flexiapp.example";

    //shared preference
    public static final String PREFERENCE_NAME = "ixralioConfig";

    /**
     * dataFiles, tables and dataFileTotalLines line up by index, with position 0 for the en data
     * and position 1 for the mm data. Adding a file means adding a table name and a line count at
     * the same position and updating sumOfDataFileTotalLines.
     */
    public static final String[] dataFiles = {"data_en.txt", "data_mm.txt"};
    public static final String[] tables = {"data_en", "data_mm"};
    /**
     * Must equal the sum of dataFileTotalLines: 55 + 43 = 98.
     */
    public static final int sumOfDataFileTotalLines = 98;
    public static final int[] dataFileTotalLines = {55, 43};
    public static final String[] limits = {"20", "30", "40", "50"};
    public static final String[] db_files = {"data_en.txt", "data_mm.txt"};

    //Paging
    public static final int LIMIT_DEFAULT = 50;
    public static final int LIMIT_FAV_HISTORY = 100;

    //Api Action
    public static final String API_GET_DEFINITIONS = "definitions/search";
    public static final String API_GET_HOTS = "definitions/hot";
    public static final String API_TRANSLATOR = "definitions/translate";
    public static final String API_VOTE = "definitions/vote";

    /**
     * Direction codes: 1 for EN to MM and 2 for MM to EN. Compare against these names, not the raw
     * numbers.
     */
    public static final int MODE_EN_TO_MM = 1;
    public static final int MODE_MM_TO_EN = 2;
}
