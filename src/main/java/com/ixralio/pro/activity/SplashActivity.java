/*
 * Checks at launch that the dictionary tables hold the expected data, then routes the user onward.
 * VerifyDatabaseTask counts the rows of each table off the main thread and records a mismatch in
 * errorWhat. onPostExecute opens InstallerActivity on a mismatch and MainActivity otherwise,
 * finishing the splash in both cases. Back presses and the home button are ignored meanwhile.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import com.ixralio.pro.R;
import com.ixralio.pro.base.AppConfig;

public class SplashActivity extends BaseActivity {

    /**
     * Written by the background task and read in onPostExecute; it stays null unless a mismatch is
     * found.
     */
    private Error errorWhat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new VerifyDatabaseTask().execute();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {

    }

    enum Error {
        ERROR_NONE,
        ERROR_INSTALL_REQUIRED,
        ERROR_NO_IXRALIO_PRO
    }

    class VerifyDatabaseTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... voids) {
            // Each table's row count must match the expected line count of its data file
            for (int i = 0; i < AppConfig.dataFiles.length; i++) {
                // AppConfig.tables and AppConfig.dataFileTotalLines are indexed in step with
                // dataFiles, so entry i of each must refer to the same table. A query that returns
                // no count row is not treated as a mismatch.
                Cursor countCursor = getDatabase().getOpenHelper().getWritableDatabase().query(
                        "SELECT COUNT(1) FROM " + AppConfig.tables[i], null);
                if (countCursor.moveToLast()) {
                    int count = countCursor.getInt(0);
                    if (AppConfig.dataFileTotalLines[i] != count) {
                        errorWhat = Error.ERROR_INSTALL_REQUIRED;
                        // The cursor is closed before the early return, and the first mismatching
                        // table ends the check.
                        countCursor.close();
                        return null;
                    }
                }
                countCursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (errorWhat == Error.ERROR_INSTALL_REQUIRED) {
                startActivity(new Intent(SplashActivity.this, InstallerActivity.class));
                SplashActivity.this.finish();
                return;
            }

            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }
}
