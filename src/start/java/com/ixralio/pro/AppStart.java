package com.ixralio.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixralio.pro.activity.MainActivity;
import com.ixralio.pro.http.RetrofitClient;
import com.ixralio.pro.server.DictionaryApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (its host here), the way a launcher starts it: the MAIN /
 * LAUNCHER intent goes to the launcher activity of the manifest, then every screen it opens is
 * started in turn and printed (its activity and visible texts) until the search screen. The
 * stand-in of the dictionary API (stubs/server) is started first and the app pointed at it.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        DictionaryApiServer apiServer = DictionaryApiServer.start();
        System.setProperty(RetrofitClient.PROPERTY_API_URL, apiServer.getUrl());
        System.out.println("API stand-in: " + apiServer.getUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.ixralio.pro");
        // If the manifest declares no launcher activity, this throws NullPointerException.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name);
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = null;
            // This polls at most 500 times, 10 ms apart, so about five seconds. MainActivity is
            // the last screen and is printed without waiting.
            for (int i = 0; i < 500 && next == null && !(activity instanceof MainActivity); i++) {
                Thread.sleep(10);
                // Idling delivers work that background threads posted to the main thread.
                shadowOf(getMainLooper()).idle();
                // Reading the next started intent consumes it.
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            print(activity.getWindow().getDecorView());
            // Null when no screen was started in time, which ends the loop.
            intent = next;
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with all of its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
