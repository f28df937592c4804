/*
 * Button that sets the font from TextViewStyled.FONT_THARLON in every constructor and can show its
 * text in bold through HTML.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button in the bundled Myanmar font.
 */
public class ButtonStyled extends AppCompatButton {

    public ButtonStyled(Context context) {
        super(context);
        init();
    }

    public ButtonStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonStyled(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Each call builds a new Typeface from the asset file, so every button loads the font
        // itself.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), TextViewStyled.FONT_THARLON), Typeface.NORMAL);
    }

    public void setBoldText(String text) {
        if (text == null) return;
        // Null leaves the current text as it is; other text is wrapped in a b tag and turned into
        // styled text by Html.fromHtml.
        setText(Html.fromHtml(String.format("<b>%1$s</b>", text)));
    }
}
