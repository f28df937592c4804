/*
 * Stand-in for com.eftimoff:android-viewpager-transformers (its published build is made on the
 * support-library ViewPager and does not load beside androidx): the same page transform, written
 * here. The page coming in grows from half size behind the current one.
 */
package com.eftimoff.viewpagertransformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        final float scale = Math.max(position < 0 ? 1f : Math.abs(1f - position), 0.5f);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setTranslationX(position < 0 ? page.getWidth() * position : -page.getWidth() * position * 0.25f);
    }
}
