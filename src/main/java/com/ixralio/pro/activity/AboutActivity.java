/*
 * Shows the about screen: a fixed description and the installed version name, under a titled
 * action bar whose up button closes the screen.
 */
package com.ixralio.pro.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixralio.pro.R;
import com.ixralio.pro.utils.Util;

/**
 * The app's description and its current version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitle(R.string.label_about_ixralio_dictionary_pro, R.drawable.icon_menu_about);
        TextView tvAboutDesc = findViewById(R.id.tvAboutDesc);
        TextView tvCurrentVersion = findViewById(R.id.tvCurrentVersion);
        tvAboutDesc.setText(R.string.aboutdesc);
        // The version name from Util fills the placeholder of a format string resource, so the
        // label and the number are translated and placed together.
        tvCurrentVersion.setText(getString(R.string.label_current_version_with_args, Util.getAppVersionName(this)));
    }
}
