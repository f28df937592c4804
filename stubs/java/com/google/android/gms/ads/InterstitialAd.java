/*
 * Stand-in for the ad SDK's full-screen ad (ad services are not rebuilt here): a load never
 * fills, so no ad is ever handed to the callback.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

public abstract class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);
    }

    /**
     * The SDK calls back on success or failure; this one never does.
     */
    public static void load(Context context, LoadCallback callback) {
    }

    public abstract void show(Activity activity);
}
