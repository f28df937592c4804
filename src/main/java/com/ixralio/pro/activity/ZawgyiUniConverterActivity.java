/*
 * Converts the text in one edit field between the Zawgyi and Unicode Myanmar encodings. Each
 * button tap rewrites the field through the matching converter, switches its font and hint, and
 * marks the chosen button green and fully opaque while dimming the other. onCreate starts in
 * Zawgyi mode by converting the empty field, which only applies that mode's styling.
 */
package com.ixralio.pro.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.ixralio.pro.R;
import com.ixralio.pro.utils.Uni51ToZg1;
import com.ixralio.pro.utils.Zg1ToUni51;
import com.ixralio.pro.view.EditTextZawgyi;

public class ZawgyiUniConverterActivity extends BaseActivity implements View.OnClickListener {
    private EditTextZawgyi etFont;

    private AppCompatButton imgBtnZawgyi;
    private AppCompatButton imgBtnUnicode;
    /**
     * Id of the last tapped button; it starts at 0, matching neither button, so the first tap
     * always converts.
     */
    private int mSelectedId;

    @Override
    protected void onActionBarHomeBtnClick(MenuItem item) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zawgyi_uni_converter);
        initTitle(R.string.label_zawgyi_uni_converter, R.drawable.icon_menu_zawgyi_unicode_converter);
        initAdaptiveAds();
        initViews();
        invalidateFont();
        // The field was just set to empty text, so this call only applies Zawgyi styling and hint.
        convert(R.id.imgBtnZawgyi);
    }

    private void invalidateFont() {
        // Both buttons are reset to grey so convert can then mark exactly one of them green.
        imgBtnZawgyi.setBackgroundResource(R.drawable.button_outline_grey);
        imgBtnUnicode.setBackgroundResource(R.drawable.button_outline_grey);
    }

    private void initViews() {
        etFont = findViewById(R.id.etFont);
        // Clears compound drawables and the background so only the text shows in the field.
        etFont.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        etFont.setText("");
        etFont.setBackgroundResource(0);
        // buttons
        imgBtnZawgyi = findViewById(R.id.imgBtnZawgyi);
        imgBtnUnicode = findViewById(R.id.imgBtnUnicode);

        imgBtnUnicode.setOnClickListener(this);
        imgBtnZawgyi.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // After a tap the text is in that button's encoding, so tapping it again does nothing.
        if (v.getId() == mSelectedId) return;
        mSelectedId = v.getId();
        convert(v.getId());
    }

    public void convert(int id) {
        invalidateFont();
        if (id == R.id.imgBtnZawgyi) {
            // The text is trimmed, then converted and written back.
            etFont.setText(Uni51ToZg1.Uni_Z1(etFont.getText().toString().trim()));
            imgBtnZawgyi.setBackgroundResource(R.drawable.button_outline_green);
            etFont.setZawgyiFont();
            etFont.setHint(R.string.label_ixralio_dictionary_myanmar_zawgyi);
            imgBtnUnicode.setAlpha(0.5f);
            imgBtnZawgyi.setAlpha(1f);
        } else {
            // Any id other than the Zawgyi button, in practice the Unicode button, runs the
            // Zawgyi-to-Unicode converter.
            etFont.setText(Zg1ToUni51.Z1_Uni(etFont.getText().toString().trim()));
            imgBtnUnicode.setBackgroundResource(R.drawable.button_outline_green);
            etFont.setUnicodeFont();
            etFont.setHint(R.string.label_ixralio_dictionary_myanmar_unicode);
            imgBtnUnicode.setAlpha(1f);
            imgBtnZawgyi.setAlpha(0.5f);
        }
        etFont.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
