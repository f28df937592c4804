/*
 * Replaces the dictionary tables with rows read from bundled asset files, shows progress while
 * doing so, and opens MainActivity when it succeeds. onCreate builds the repository, a writable
 * database handle and the views, then starts InstallTask. The task inserts every usable line of
 * each file in AppConfig.dataFiles inside one transaction and posts progress to the UI thread.
 * While the task runs, isExecuting blocks the back button; onPostExecute clears it and either
 * starts MainActivity or shows an error toast, finishing the activity in both cases.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixralio.pro.R;
import com.ixralio.pro.base.AppConfig;
import com.ixralio.pro.repository.DefinitionRepository;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InstallerActivity extends BaseActivity {

    public static final String EXTRA_SKIP_WARNING = "skipWarning";
    private DefinitionRepository mDefinitionRepo;
    private TextView tvInstallationDesc, tvProgressPercentage, tvContentTitle;
    private ProgressBar progressBar;
    /**
     * Set in the InstallTask constructor and cleared in onPostExecute; while it is true,
     * onBackPressed does nothing.
     */
    private boolean isExecuting;
    private SupportSQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installer);
        mDefinitionRepo = new DefinitionRepository(getApplication());
        // The handle is opened here, before the task starts, so doInBackground can begin its
        // transaction on it straight away.
        db = getDatabase().getOpenHelper().getWritableDatabase();
        initViews();
        try {
            new InstallTask().execute();

        } catch (VerifyError | Exception e) {
            // If starting the task throws, the activity closes rather than staying on a stalled
            // installer screen.
            finish();
        }
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        tvInstallationDesc = findViewById(R.id.tvInstallationDesc);
        tvProgressPercentage = findViewById(R.id.tvProgressPercentage);
        // Until doInBackground sets the real maximum from sumOfDataFileTotalLines, the bar shows
        // no progress.
        progressBar.setMax(0);
        tvContentTitle = findViewById(R.id.tvContentTitle);
        tvContentTitle.setText(HtmlCompat.fromHtml("<b>" + getString(R.string.app_name) + "<br><small> Version " + Util.getAppVersionName(this) + "</small></b>", HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onBackPressed() {
        if (isExecuting) return;

        super.onBackPressed();
    }

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    public class InstallTask extends AsyncTask<String, Integer, Boolean> {

        private BufferedReader reader;
        private AssetManager assetManager;

        public InstallTask() {
            // The flag is raised when the task is constructed, before execute() runs, so back is
            // blocked from the moment the task exists.
            isExecuting = true;
            assetManager = getAssets();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            mDefinitionRepo.clearData();
            // Every insert from every file shares this one transaction; endTransaction in the
            // finally block commits only if setTransactionSuccessful was reached, otherwise all
            // inserted rows are rolled back.
            db.beginTransaction();
            // Starts at 1 and grows on every readLine, including blank lines and each file's final
            // null read, so it can pass sumOfDataFileTotalLines; the pct > 100 check keeps the
            // label from going over.
            int wordInstalledCount = 1;
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(0);
                        progressBar.setMax(AppConfig.sumOfDataFileTotalLines);
                    }
                });

                for (int i = 0; i < AppConfig.dataFiles.length; i++) {
                    String fileName = AppConfig.dataFiles[i];
                    Log.d("Installer", fileName + " is installing");
                    //Installing Database From File
                    String row;
                    InputStream inputStream = assetManager.open("data/" + fileName);
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    // Table and column names are formatted in, while the two values are bound
                    // through the ? placeholders from columns.
                    String insert = "INSERT INTO %s (%s, %s) VALUES (?, ?);";
                    do {
                        row = reader.readLine();
                        wordInstalledCount++;
                        if (row != null && row.length() > 1) {
                            // A line without the separator aborts the installation
                            String[] columns = new String[2];
                            // With limit 2, "word_||_meaning_||_more" splits into "word" and
                            // "meaning_||_more", so later separators stay in the second column.
                            String[] parts = row.split("_\\|\\|_", 2);
                            columns[0] = parts[0];
                            columns[1] = parts[1];
                            // A file whose name contains neither marker is still read and counted
                            // but inserts nothing.
                            if (AppConfig.dataFiles[i].contains("data_en")) {
                                db.execSQL(String.format(insert, "data_en", "en", "mm"), columns);
                            } else if (AppConfig.dataFiles[i].contains("data_mm")) {
                                db.execSQL(String.format(insert, "data_mm", "mm", "en"), columns);
                            }
                            // For example, half of sumOfDataFileTotalLines gives 50%.
                            // Integer division truncates.
                            int pct = wordInstalledCount * 100 / AppConfig.sumOfDataFileTotalLines;
                            // Copies into effectively final locals so the Runnable can capture the
                            // values of this iteration.
                            int progress = wordInstalledCount;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setProgress(progress);
                                    if (pct > 100) return;
                                    tvProgressPercentage.setText(pct + "%");
                                }
                            });
                        }
                    } while (row != null);
                    reader.close();
                }
                // Reached only when every file was read and inserted without an exception.
                db.setTransactionSuccessful();

            } catch (IOException e) {
                Log.e("Installer", "Installation failed", e);
                return false;
            } catch (Exception e) {
                Log.e("Installer", "Installation failed", e);
                return false;
            } finally {
                try {
                    // A file left open by an exception is closed here.
                    if (reader != null) reader.close();
                } catch (IOException e) {
                }
                try {
                    db.endTransaction();
                } catch (IllegalStateException e) {
                    // A failure here returns false even after a successful run, because a return
                    // in finally replaces the earlier result.
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            isExecuting = false;
            // On failure the activity shows an error and closes without starting MainActivity.
            if (success) {
                tvInstallationDesc.setText("All dictionary data has been installed successfully. Please wait...");
                startActivity(new Intent(InstallerActivity.this, MainActivity.class));
                finish();
            } else {
                ToastUtil.showLongErrorToast(getApplicationContext(), "Dictionary data could not be installed!.");
                finish();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }

}
