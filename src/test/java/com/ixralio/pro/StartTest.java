/*
 * Follows the launcher path from SplashActivity. With no installed data it starts
 * InstallerActivity, which fills data_en and data_mm and then starts MainActivity. Once
 * installData has run, the splash goes straight to MainActivity.
 */
package com.ixralio.pro;

import android.content.Intent;

import com.ixralio.pro.activity.InstallerActivity;
import com.ixralio.pro.activity.MainActivity;
import com.ixralio.pro.activity.SplashActivity;
import com.ixralio.pro.base.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTestBase {

    /**
     * Builds the splash with a launcher intent and returns the first activity it starts.
     */
    private Intent launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return nextStarted(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
    }

    @Test
    public void firstStartInstallsTheDataThenOpensTheSearch() throws Exception {
        Intent installer = launch();
        assertEquals(InstallerActivity.class.getName(), installer.getComponent().getClassName());

        Intent main = nextStarted(Robolectric.buildActivity(InstallerActivity.class, installer).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Row counts must equal AppConfig's line totals for each data file: index 0 for English
        // and index 1 for Myanmar.
        assertEquals(AppConfig.dataFileTotalLines[0], count("data_en"));
        assertEquals(AppConfig.dataFileTotalLines[1], count("data_mm"));
    }

    @Test
    public void secondStartOpensTheSearchDirectly() throws Exception {
        installData();
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
