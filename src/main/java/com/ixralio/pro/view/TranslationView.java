/*
 * Layout that adds one borderless button per translation. Each button shows the word parsed as
 * HTML in large bold text with a copy icon, and copies the word to the clipboard when tapped.
 * wordsRaw keeps every added word, each followed by a newline, in the order added.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.TextViewCompat;

import com.ixralio.pro.R;
import com.ixralio.pro.utils.ToastUtil;
import com.ixralio.pro.utils.Util;

public class TranslationView extends LinearLayoutCompat {

    private String wordsRaw;

    public TranslationView(Context context) {
        super(context);
        init();
    }

    public TranslationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TranslationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        wordsRaw = "";

    }

    public Button addWord(final String word) {
        // A null word adds nothing and returns null, so callers must check the returned button.
        if (word == null) return null;
        // Words are kept as given, so any markup stays in wordsRaw.
        wordsRaw += word + "\n";

        Button button = new Button(getContext());
        button.setText(HtmlCompat.fromHtml(word, HtmlCompat.FROM_HTML_MODE_LEGACY));
        TextViewCompat.setTextAppearance(button, androidx.appcompat.R.style.TextAppearance_AppCompat_Large);
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDarker));
        button.setTypeface(null, Typeface.BOLD);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setBackground(null);
        button.setCompoundDrawablePadding(20);
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_copy, 0);
        button.setPadding(10, 0, 10, 10);


        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the buttons share space along the layout's orientation.
        params.weight = 1;
        button.setLayoutParams(params);

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unparsed word is copied, so for "<b>go</b>" the button shows a bold go but
                // the clipboard gets the tags as well.
                Util.copyToClipboard(getContext(),word);
                ToastUtil.showLongInfoToast(getContext(),getContext().getString(R.string.msg_copied));
            }
        });
        addView(button);
        return button;
    }

    public String getWordsRaw() {
        return wordsRaw;
    }


}
