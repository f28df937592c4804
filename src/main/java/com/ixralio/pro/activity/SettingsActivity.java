/*
 * Lets the user pick how many suggestions a search returns (25, 50 or 75) and which font, Unicode
 * or Zawgyi, the app uses; both settings are stored through PreferenceUtil. The search-limit
 * labels are colored twice at startup. initSearchLimitConfig in onCreate marks the stored value,
 * then onStart resets all three to black and highlights the stored one in the accent color, so the
 * onStart colors are what shows. The font buttons act as a radio pair drawn with compound
 * drawables, and a separate handler opens InstallerActivity.
 */
package com.ixralio.pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixralio.pro.R;
import com.ixralio.pro.utils.PreferenceUtil;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.view.ButtonStyled;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate, and every later read and write of the two settings goes through it.
     */
    private PreferenceUtil preferenceUtil;

    private ButtonStyled btnConfigFontUnicode;

    private ButtonStyled btnConfigFontZawgyi;

    private TextView tvSearchLimit25;

    private TextView tvSearchLimit50;

    private TextView tvSearchLimit75;

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        preferenceUtil = new PreferenceUtil(this);
        initTitle(R.string.action_settings, R.drawable.icon_menu_settings);

        initViews();
        initSearchLimitConfig();
        invalidateFont();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the highlighted limit
        // always follows the stored value.
        invalidateSuggestingItemLimit(preferenceUtil.getSearchLimit());
    }

    /**
     * Resets all three labels to black, then accents only the one matching count. A value other
     * than 25, 50 or 75 leaves all three black.
     */
    private void invalidateSuggestingItemLimit(int count) {
        tvSearchLimit25.setTextColor(getResources().getColor(R.color.black));
        tvSearchLimit50.setTextColor(getResources().getColor(R.color.black));
        tvSearchLimit75.setTextColor(getResources().getColor(R.color.black));


        switch (count) {
            case 25:
                tvSearchLimit25.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 50:
                tvSearchLimit50.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case 75:
                tvSearchLimit75.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    /**
     * Each label's listener saves its limit, confirms with a toast and recolors the labels. The
     * final colors come from invalidateSuggestingItemLimit.
     */
    private void initSearchLimitConfig() {

        tvSearchLimit25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grey reset and the colorPrimaryDarker set here are overwritten moments later
                // by invalidateSuggestingItemLimit, so the tapped label ends in the accent color.
                resetSearchLimit();
                tvSearchLimit25.setTextColor(ContextCompat.getColor(SettingsActivity.this,
                        R.color.colorPrimaryDarker));
                // For example, tapping the 50 label stores 50, and the final recolor leaves 25 and
                // 75 black and 50 in the accent color.
                preferenceUtil.setSearchLimit(25);
                ToastUtil.showLongSuccessToast(getApplicationContext(), "Suggesting limit has been updated");
                invalidateSuggestingItemLimit(25);
            }
        });
        tvSearchLimit50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSearchLimit();
                tvSearchLimit50.setTextColor(ContextCompat.getColor(SettingsActivity.this,
                        R.color.colorPrimaryDarker));
                preferenceUtil.setSearchLimit(50);
                ToastUtil.showLongSuccessToast(getApplicationContext(), "Suggesting limit has been updated");
                invalidateSuggestingItemLimit(50);
            }
        });
        tvSearchLimit75.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSearchLimit();
                tvSearchLimit75.setTextColor(ContextCompat.getColor(SettingsActivity.this,
                        R.color.colorPrimaryDarker));
                preferenceUtil.setSearchLimit(75);
                ToastUtil.showLongSuccessToast(getApplicationContext(), "Suggesting limit has been updated");
                invalidateSuggestingItemLimit(75);
            }
        });

        // Marks the stored limit at creation; onStart follows right after and recolors the labels
        // with black and the accent color.
        switch (preferenceUtil.getSearchLimit()) {
            case 25:
                tvSearchLimit25.setTextColor(ContextCompat.getColor(this,
                        R.color.colorPrimaryDarker));
                break;
            case 50:
                tvSearchLimit50.setTextColor(ContextCompat.getColor(this,
                        R.color.colorPrimaryDarker));
                break;
            case 75:
                tvSearchLimit75.setTextColor(ContextCompat.getColor(this,
                        R.color.colorPrimaryDarker));
                break;
        }
    }

    private void resetSearchLimit() {
        tvSearchLimit25.setTextColor(ContextCompat.getColor(this, R.color.dark_grey_strong));
        tvSearchLimit50.setTextColor(ContextCompat.getColor(this, R.color.dark_grey_strong));
        tvSearchLimit75.setTextColor(ContextCompat.getColor(this, R.color.dark_grey_strong));
    }

    private void initViews() {
        tvSearchLimit25 = findViewById(R.id.tvSearchLimit25);
        tvSearchLimit50 = findViewById(R.id.tvSearchLimit50);
        tvSearchLimit75 = findViewById(R.id.tvSearchLimit75);

        btnConfigFontUnicode = findViewById(R.id.btnConfigFontUnicode);
        btnConfigFontZawgyi = findViewById(R.id.btnConfigFontZawgyi);
        btnConfigFontUnicode.setOnClickListener(this);
        btnConfigFontZawgyi.setOnClickListener(this);
    }

    /**
     * Opens InstallerActivity when the given view is clicked. Unlike the font buttons, it is not
     * routed through onClick.
     */
    public void onClick_FixDatabase(View view) {
        Intent it = new Intent(SettingsActivity.this, InstallerActivity.class);
        startActivity(it);
    }

    @Override
    public void onClick(View view) {
        // Only the two font buttons are registered with this listener in initViews; any other id
        // falls through with no effect.
        switch (view.getId()) {
            case R.id.btnConfigFontUnicode:
                // invalidateFont reads the choice back through isUnicode.
                preferenceUtil.setFont(PreferenceUtil.FONT_UNICODE);
                invalidateFont();
                break;
            case R.id.btnConfigFontZawgyi:
                preferenceUtil.setFont(PreferenceUtil.FONT_ZAWGYI);
                invalidateFont();
                break;
        }
    }

    /**
     * Both buttons are first drawn with their logo on the left and the radio-off icon on the
     * right, then one is switched on. Exactly one shows as selected: Unicode when isUnicode is
     * true, Zawgyi otherwise.
     */
    private void invalidateFont() {
        btnConfigFontUnicode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_unicode, 0,
                R.drawable.ic_settings_radio_off, 0);

        btnConfigFontZawgyi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_zawgyi, 0,
                R.drawable.ic_settings_radio_off, 0);

        if (preferenceUtil.isUnicode()) {
            btnConfigFontUnicode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_unicode, 0,
                    R.drawable.ic_settings_radio_on, 0);

        } else {
            btnConfigFontZawgyi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logo_zawgyi, 0,
                    R.drawable.ic_settings_radio_on, 0);
        }
    }
}
