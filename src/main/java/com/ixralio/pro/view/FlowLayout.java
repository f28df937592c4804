package com.ixralio.pro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children out in rows that wrap, through org.apmem.tools' FlowLayout.
 */
public class FlowLayout extends org.apmem.tools.layouts.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * All three constructors pass straight through, so the view can be inflated from XML with or
     * without a style.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
