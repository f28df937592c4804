/*
 * Stand-in for the ad SDK's banner (ad services are not rebuilt here): it never fills, so it
 * stays empty and hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        // The SDK's AdView is not hidden on creation.
        setVisibility(GONE);
    }

    public void loadAd() {
    }
}
