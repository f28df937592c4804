/*
 * Shared setup for screens: subclasses call initTitle for the action bar, and a click on its home
 * button is routed to their own onActionBarHomeBtnClick. It also hands out the single database,
 * applies the saved language, adds a banner where the layout has a slot, and keeps the last loaded
 * interstitial ad for subclasses to show.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixralio.pro.R;
import com.ixralio.pro.db.DictionaryDatabase;
import com.ixralio.pro.utils.PreferenceUtil;

import java.util.Locale;

/**
 * Common base of every screen: the action bar's title and home button, the database, the locale
 * and the ads.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until the load callback in initInterstitialAd fires, so getInterstitialAd can return
     * null.
     */
    private InterstitialAd mInterstitialAd;

    protected abstract void onActionBarHomeBtnClick(MenuItem item);

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button is handled here; other items fall through so the menus of subclasses
        // still work.
        if (item.getItemId() == android.R.id.home) {
            onActionBarHomeBtnClick(item);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public DictionaryDatabase getDatabase() {
        return DictionaryDatabase.getInstance(this);
    }

    public void initTitle(int title, int icon) {
        initTitle(getString(title), icon);
    }

    /**
     * Sets the action bar's title, its icon unless 0, and the up button.
     */
    public void initTitle(String title, int icon) {
        ActionBar actionBar = getSupportActionBar();
        // With no action bar, for example under a theme without one, the title is skipped silently
        // rather than failing.
        if (actionBar == null) {
            return;
        }
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (icon != 0) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setIcon(icon);
        }
    }

    public void initLocale() {
        Configuration configuration = getResources().getConfiguration();
        // The name of the language preference's enum constant is taken as the locale's language
        // code.
        configuration.setLocale(new Locale(PreferenceUtil.getInstance(this).getLanguagePreference().name()));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Puts a banner into R.id.ad_view_container when the layout has one.
     */
    public void initAdaptiveAds() {
        ViewGroup container = findViewById(R.id.ad_view_container);
        // Layouts without the container get no banner and send no ad request.
        if (container == null) {
            return;
        }
        AdView adView = new AdView(this);
        container.addView(adView);
        adView.loadAd();
    }

    public void initInterstitialAd() {
        InterstitialAd.load(this, new InterstitialAd.LoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mInterstitialAd = ad;
            }
        });
    }

    public InterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    public void startActivityForUrl(String url) {
        // If no installed app can open the URL, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
