/*
 * Text view that sets the bundled bold Noto Sans Myanmar face from assets through init in each of
 * its three constructors.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewUnicode extends AppCompatTextView {

    public TextViewUnicode(Context context) {
        super(context);
        init();
    }

    public TextViewUnicode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextViewUnicode(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // A new Typeface is created from the asset for every instance.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSansMyanmar-Bold.ttf"), Typeface.NORMAL); // Bold
    }

}
