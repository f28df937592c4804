package com.ixralio.pro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixralio.pro.utils.PreferenceUtil;
import com.ixralio.pro.utils.Zg1ToUni51;

/**
 * Myanmar text input that shows the font chosen in Settings and hands its text on in Unicode.
 */
public class EditTextZawgyi extends AppCompatEditText {

    public final static String FONT_ZAWGYI = "fonts/Zawgyi-One.ttf";

    public EditTextZawgyi(Context context) {
        super(context);
        setSettingsFont();
    }

    public EditTextZawgyi(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSettingsFont();
    }

    public EditTextZawgyi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSettingsFont();
    }

    /**
     * Shows the font chosen in Settings.
     */
    public void setSettingsFont() {
        // The setting is read only when this runs, so a view already shown keeps its font until
        // this is called again.
        if (PreferenceUtil.getInstance(getContext()).isUnicode()) {
            setUnicodeFont();
        } else {
            setZawgyiFont();
        }
    }

    /**
     * The text in Unicode: converted from Zawgyi when Zawgyi is the chosen font.
     */
    public String getTextUnicode() {
        String text = getText().toString();
        // The setting is read now, not when the font was set, and the two agree only while the
        // setting stays unchanged.
        return PreferenceUtil.getInstance(getContext()).isUnicode() ? text : Zg1ToUni51.Z1_Uni(text);
    }

    public void setZawgyiFont() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT_ZAWGYI), Typeface.NORMAL);
    }

    public void setUnicodeFont() {
        // The Unicode font is the same one that TextViewStyled and ButtonStyled use.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), TextViewStyled.FONT_THARLON), Typeface.NORMAL);
    }
}
