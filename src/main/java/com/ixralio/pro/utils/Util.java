/*
 * Stateless static helpers that wrap Android system services, package info, number formatting and
 * intents for the screens. Each call stands alone and shares no state with the others.
 */
package com.ixralio.pro.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.ixralio.pro.base.AppConfig;

import java.text.NumberFormat;

public class Util {

    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, comes back when the package lookup fails.
            return "";
        }
    }

    public static int getApiVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so null counts as offline;
        // OnlineTest clears that info to reach the offline paths.
        return info != null && info.isConnected();
    }

    /**
     * True for ASCII letters only, so Myanmar text is never "alpha".
     */
    public static boolean isAlpha(String text) {
        // matches needs the whole string to fit, so "hello" is true, "hello world" is false for
        // the space, and "" is false because + needs at least one letter.
        return text.matches("[a-zA-Z]+");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /**
     * Groups the digits, e.g. 12345 gives "12,345".
     */
    public static String format(int number) {
        // The grouping separator follows the default locale, so the comma in 12,345 is not fixed.
        return NumberFormat.getIntegerInstance().format(number);
    }

    public static void startActivityForSendEmail(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        // Starting an activity from a context that is not an Activity needs this flag, or Android
        // refuses the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the publisher's page in the store app, or on the web where no store app is installed.
     */
    public static void startActivityForMoreApps(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.SITE_PLAYSTORE_PUBLISHER_URL)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no app handles the first URL; this second start is outside the
            // try.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.SITE_PLAYSTORE_MORE_APP_URL)));
        }
    }
}
