/*
 * Shows words as tappable chips in a flowing layout, and each chip opens ResultActivity with its
 * word as Intent.EXTRA_TEXT. setText replaces all chips by splitting a phrase, while the
 * addKeywords overloads and addKeyword append chips from arrays, lists or single strings, and
 * setExplanationText appends only words not yet shown. Every path goes through
 * addKeywordsTextView, which styles the chip by the current type and records its word in keywords,
 * so that list follows the chips in order. setType must come before the adds it should colour,
 * since existing chips keep their background.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.ixralio.pro.R;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class KeywordsView extends FlowLayout {

    /**
     * Type values read by addKeywordsTextView: -1 gives red chips, 1 gives green, and any other
     * value, 0 included, gives black.
     */
    public static int KEYWORD_TYPE_OPPOSIT = -1;
    public static int KEYWORD_TYPE_DEFAULT = 0;
    public static int KEYWORD_TYPE_SIMILAR = 1;

    /**
     * Words of the chips added so far, in the order added; the empty-data placeholders are not
     * recorded here.
     */
    List<String> keywords;

    private int type = KEYWORD_TYPE_DEFAULT;

    public KeywordsView(Context context) {
        super(context);
        init();
    }

    public KeywordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public KeywordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        keywords = new ArrayList<>();
    }

    public void setText(String data) {
        if (data == null) return;
        // The chips and the keywords list both start again.
        removeAllViews();
        keywords.clear();
        // Splits on whitespace, then on hyphens, and drops pieces of one character or fewer; for
        // example " well-known a cat" gives chips well, known and cat, skipping the leading empty
        // piece and "a".
        String[] splits = data.split("\\s+");
        for (String split : splits) {
            String[] words = split.split("-");
            for (String word : words) {
                if (word == null) continue;
                if (word != null && word.length() <= 1) continue;
                addKeywordsTextView(word);
            }
        }
    }

    /**
     * @param range how many need to show
     */
    public void addKeywords(String[] data, int range) {
        // Null or empty input appends one non-clickable placeholder instead of chips and leaves
        // keywords unchanged; nothing already shown is removed first.
        if (data == null || (data != null && data.length == 0)) {
            TextViewStyled textView = new TextViewStyled(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText(R.string.label_no_data_to_display);
            textView.setClickable(false);
            textView.setPadding(50, 20, 50, 20);
            addView(textView);
            return;
        }
        // count tracks chips added, so null entries do not use up the range: with range 2 and
        // {"x", null, "y", "z"} the chips are x and y. A range of 0 or less adds nothing and shows
        // no placeholder.
        int count = 0;
        for (String keyword : data) {
            if (count >= range) break;
            if (keyword == null) continue;
            addKeywordsTextView(keyword);
            count++;
        }
    }

    public void addKeywords(String[] data) {
        // 1000 serves as the cap when no range is given.
        addKeywords(data, 1000);
    }

    public void addKeywords(List<String> data) {
        addKeywords(data, 1000);
    }

    public void addKeywords(List<String> data, int range) {
        // Same handling as the array overload, except the placeholder text is given inline rather
        // than from a string resource.
        if (data == null || (data != null && data.isEmpty())) {
            TextViewStyled textView = new TextViewStyled(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setText("No data to display");
            textView.setClickable(false);
            textView.setPadding(50, 20, 50, 20);
            addView(textView);
            return;
        }

        int count = 0;

        for (String keyword : data) {
            if (count >= range) break;
            if (keyword == null) continue;
            addKeywordsTextView(keyword);
            count++;
        }
    }

    public void addKeyword(final String string) {
        addKeywordsTextView(string);
    }

    private void addKeywordsTextView(final String string) {

        if (string == null) return;

        TextViewStyled textView = new TextViewStyled(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(string);
        textView.setClickable(true);
        textView.setPadding(50, 20, 50, 20);

        int drawableId;

        if (type == KEYWORD_TYPE_SIMILAR) {
            drawableId = R.drawable.button_keyword_green;
        } else if (type == KEYWORD_TYPE_OPPOSIT) {
            drawableId = R.drawable.button_keyword_red;
        } else {
            drawableId = R.drawable.button_keyword_black;
        }


        textView.setTextAppearance(getContext(), androidx.appcompat.R.style.TextAppearance_AppCompat_Small_Inverse);
        textView.setBackgroundResource(drawableId);


        // The listener captures the chip's own word, so each chip sends its own string.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ResultActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, string);
                getContext().startActivity(intent);
            }
        });
        // Devices above Honeycomb get the scale-up animation, and older ones get the fade-in.
        if (Util.getApiVersion() > Build.VERSION_CODES.HONEYCOMB) {
            textView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.scale_up));
        } else {
            textView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fadein));
        }
        addView(textView);

        // Recording the word after adding the view keeps keywords in step with the chips, and
        // setExplanationText relies on that list for its duplicate check.
        keywords.add(string);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter what the duplicate
     * check sees.
     */
    public List<String> getKeywords() {
        return keywords;
    }

    /**
     * Appends chips without clearing. Each whitespace- and hyphen-separated piece has its colons
     * stripped and is kept only if it is made wholly of ASCII letters and no chip with the same
     * word, ignoring case, exists. Each new chip joins keywords at once, so repeats within one
     * call are dropped too: "Noun: cat-like Cat" gives Noun, cat and like.
     */
    public void setExplanationText(String data) {
        if (data == null) return;
        String[] splits = data.split("\\s+");
        for (String split : splits) {
            String[] words = split.split("-");
            for (String word : words) {
                if (word == null) continue;
                String cleanText = word.replace(":", "");
                if (cleanText.matches("[a-zA-Z]+")) {
                    boolean isExisted = false;
                    for (String s : keywords) {
                        if (s.equalsIgnoreCase(cleanText)) {
                            isExisted = true;
                        }
                    }
                    if (!isExisted) addKeywordsTextView(cleanText);
                }
            }
        }
    }


    public void setType(int type) {
        this.type = type;
    }
}
