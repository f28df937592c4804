package com.ixralio.pro;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralio.pro.activity.InstallerActivity;
import com.ixralio.pro.db.DictionaryDatabase;
import com.ixralio.pro.http.RetrofitClient;
import com.ixralio.pro.server.DictionaryApiServer;
import com.ixralio.pro.utils.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric set-up shared by the tests: each test gets a fresh database, and background results
 * (AsyncTask, Retrofit) are awaited by idling the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The stand-in of the dictionary API (stubs/server), started once; no test reaches the real
     * address.
     */
    protected static DictionaryApiServer apiServer;

    @Before
    public void pointTheApiAtTheStandIn() throws Exception {
        if (apiServer == null) {
            apiServer = DictionaryApiServer.start();
        }
        // Set before every test, because some tests point the property elsewhere.
        System.setProperty(RetrofitClient.PROPERTY_API_URL, apiServer.getUrl());
    }

    @After
    public void closeDatabase() throws Exception {
        // The singleton is reached by reflection and cleared, so the next getInstance opens a
        // fresh database.
        Field field = DictionaryDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        DictionaryDatabase database = (DictionaryDatabase) field.get(null);
        if (database != null) {
            database.close();
        }
        field.set(null, null);
        // ToastUtil keeps its toast in a static field: each test starts without one.
        field = ToastUtil.class.getDeclaredField("toast");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The message of the last toast that ToastUtil showed, or null.
     */
    protected static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // This expects ToastUtil's layout. A toast without tvToastMessage fails here.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToastMessage)).getText().toString();
    }

    /**
     * Idles the main looper until the condition holds; fails after five seconds.
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Idling alone only runs work that is already posted. The sleep gives background threads
        // real time to finish.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            // The condition is checked after idling, so work that is already posted can pass on
            // the first round with no sleep.
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * The next activity that the given one started, awaited.
     */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is kept in an array that the lambda
        // can write to.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static DictionaryDatabase db() {
        return DictionaryDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The number of rows in the table. */
    protected static int count(String table) {
        Cursor cursor = db().query("SELECT COUNT(*) FROM " + table, null);
        // COUNT(*) always yields exactly one row.
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Installs the shipped data as a first start does.
     */
    protected static void installData() throws Exception {
        InstallerActivity installer = Robolectric.buildActivity(InstallerActivity.class).setup().get();
        // The installer finishes itself once the data is in.
        idleUntil(installer::isFinishing);
    }
}
