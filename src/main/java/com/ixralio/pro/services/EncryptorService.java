/*
 * Background job that rewrites each dictionary data file bundled in the assets into an encrypted
 * copy in the app's external files directory. onHandleWork walks AppConfig.dataFiles in order and
 * reads each asset line by line. It keeps the part before the "_||_" separator as it is, replaces
 * the part after it with its Aes256 encryption, and writes the line to a freshly recreated file
 * that initFile places under a "data" folder. One FileWriter variable is reused across files and
 * closed between them, and an error in one file is printed before the loop moves on to the next.
 */
package com.ixralio.pro.services;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.github.mervick.aes_everywhere.Aes256;
import com.ixralio.pro.base.AppConfig;
import com.ixralio.pro.db.DictionaryDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EncryptorService extends JobIntentService {

    public final static int JOB_ID = 1;
    public final static boolean encrypt = false;

    /**
     * Queues the work under the fixed JOB_ID, which JobIntentService requires to stay the same for
     * every enqueue of this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, EncryptorService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // Asking for the database here makes DictionaryDatabase create or open it before the files
        // are processed; the returned handle is not kept.
        DictionaryDatabase.getInstance(this).getOpenHelper().getReadableDatabase();
        FileWriter fileWriter = null;
        AssetManager assetManager = getAssets();

        for (int i = 0; i < AppConfig.dataFiles.length; i++) {

            try {
                InputStream is = assetManager.open("data/" + AppConfig.dataFiles[i]);
                BufferedReader br = new BufferedReader(new InputStreamReader(is));

                String line;
                String[] array;
                // Deleting and recreating gives an empty file on each run, since the writer below
                // opens in append mode.
                File file = initFile(AppConfig.dataFiles[i]);
                file.delete();
                file.createNewFile();

                // The previous file's writer is closed before the next one takes its place.
                if (fileWriter != null) fileWriter.close();
                fileWriter = new FileWriter(file, true);

                Log.d(AppConfig.dataFiles[i], file.getAbsolutePath());

                int count = 0;
                do {
                    line = br.readLine();
                    // Empty or one-character lines are skipped; a null line ends the loop through
                    // the while condition.
                    if ((line != null) && (line.length() > 1)) {

                        // The limit of 2 splits at the first separator only, so for "a_||_b_||_c"
                        // the value "b_||_c" is encrypted whole. A line with no separator stops
                        // reading this file.
                        array = line.split("_\\|\\|_", 2);
                        if (array.length == 2) {
                            fileWriter.append(String.format("%s_||_%s", array[0], Aes256.encrypt(array[1], "345ljg934g")) + "\n");
                            // Flushing after every line puts each record on disk as soon as it is
                            // written.
                            fileWriter.flush();
                            count++;
                        } else break;
                    }

                } while (line != null);
                br.close();

                Log.d(AppConfig.dataFiles[i], "Total " + count + " Records");
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The last file's writer is closed here; each earlier one was closed inside the loop.
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    private File initFile(String fileName) {

        // getExternalFilesDir(null) is the app-specific external folder, and the "data" subfolder
        // is created on first use.
        File dir = new File(this.getExternalFilesDir(null) + File.separator, "data");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return new File(dir, fileName);
    }
}
