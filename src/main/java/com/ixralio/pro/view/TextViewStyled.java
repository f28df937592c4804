/*
 * Text view that draws in the bundled Noto Sans Myanmar fonts from assets and can turn its words
 * into tappable links. The one-argument constructor sets the regular face, while the XML
 * constructors read the font_weight attribute and choose the bold file for weight 1. The
 * setClickableText variants wrap each word in a MyClickableSpan, and tapping one opens
 * ResultActivity with the word stripped to ASCII letters, digits and spaces. addWord builds a
 * comma-separated string across calls in rawWord and shows it parsed as HTML.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.ixralio.pro.R;
import com.ixralio.pro.activity.ResultActivity;
import com.ixralio.pro.utils.ToastUtil;

import java.util.List;

public class TextViewStyled extends AppCompatTextView {

    public final static String FONT_THARLON = "fonts/NotoSansMyanmar-Regular.ttf";
    public final static String FONT_THARLON_BOLD = "fonts/NotoSansMyanmar-Bold.ttf";

    public final static int FONT_WEIGHT_NORMAL = 0;
    public final static int FONT_WEIGHT_BOLD = 1;

    private Context ctx;
    private Context mContex;
    /**
     * Text gathered by addWord over all calls, kept unparsed so later calls can append to it.
     */
    private String rawWord = "";

    public TextViewStyled(Context context) {
        super(context);
        init(context);
    }

    public TextViewStyled(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextViewStyled(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    public void init(Context context, AttributeSet attrs) {
        mContex = context;

        // Loading attributes from .xml
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextViewStyled);

        Typeface tf = null;
        // Only attributes set in the XML are visited; if font_weight is absent or 0, tf stays null
        // and the regular face is used below.
        for (int i = 0, n = attributes.getIndexCount(); i < n; i++) {
            int attr = attributes.getIndex(i);
            switch (attr) {
                case R.styleable.TextViewStyled_font_weight:
                    switch (attributes.getInt(attr, FONT_WEIGHT_NORMAL)) {
                        case FONT_WEIGHT_NORMAL:
                            break;
                        case FONT_WEIGHT_BOLD:
                            tf = Typeface.createFromAsset(getContext().getAssets(), FONT_THARLON_BOLD);
                            break;
                    }
                    break;
            }
        }
        if (tf == null) {
            tf = Typeface.createFromAsset(getContext().getAssets(), FONT_THARLON);

        }
        attributes.recycle();

        setTypeface(tf, Typeface.NORMAL);
    }

    public void init(Context context) {
        ctx = context;
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT_THARLON), Typeface.NORMAL);
    }

    public void setFontFace(int weight) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT_THARLON), Typeface.NORMAL);
    }

    public void setBoldText(String text) {
        if (text == null) return;
        // The text goes inside the b tag unescaped, so any markup it contains is parsed as HTML
        // too.
        setText(Html.fromHtml(String.format("<b>%1$s</b>", text)));
    }


    public void setClickableText(final String word) {
        setEnabled(true);
        setClickable(true);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it, taps on
        // words would do nothing.
        setMovementMethod(LinkMovementMethod.getInstance());

        if (word == null) {
            setText(R.string.label_not_found);
            return;
        }
        if (word.length() <= 1) {
            setText(word);
            return;
        }

        String[] splits = word.split("\\s+");
        SpannableStringBuilder spannable = new SpannableStringBuilder(word);

        int from = 0;
        for (String split : splits) {
            // Each word is looked for after the previous one, so a repeated word or one inside an
            // earlier word gets its own position.
            int start = word.indexOf(split, from);
            from = start + split.length();
            // Stop words and the single digits 1 to 9 stay plain. The match is on the whole token
            // and is case-sensitive, so "The" still becomes a link. For "the cat and the cat", cat
            // is linked at 4 to 7 and again at 16 to 19.
            if (split.matches("[1-9]|is|a|an|and|or|so|for|be|but|from|as|to|by|of|the|in")) continue;

            ClickableSpan clickableSpan = new MyClickableSpan(split);
            spannable.setSpan(clickableSpan, start, start + split.length(), 0);
        }
        setText(spannable, BufferType.SPANNABLE);
    }

    public void setClickableText(Spanned word) {
        setMovementMethod(LinkMovementMethod.getInstance());
        if (word == null) {
            setText(R.string.label_not_found);
            return;
        }
        if (word.length() <= 1) {
            setText(word);
            return;
        }

        // Splits on single spaces only, so tabs or newlines stay inside a token, and the empty
        // alternative in the skip pattern passes over the empty tokens that runs of spaces leave.
        // The builder copies the spans already in word, so its formatting stays under the new
        // links.
        String[] splits = word.toString().split(" ");
        SpannableStringBuilder spannable = new SpannableStringBuilder(word);

        int from = 0;
        for (String split : splits) {
            int start = word.toString().indexOf(split, from);
            from = start + split.length();
            if (split.matches("the|in|")) {
                continue;
            }

            ClickableSpan clickableSpan = new MyClickableSpan(split);
            spannable.setSpan(clickableSpan, start, start + split.length(), 0);
        }
        setText(spannable, BufferType.SPANNABLE);
    }

    class MyClickableSpan extends ClickableSpan {
        String clickText;

        public MyClickableSpan(String string) {
            super();
            clickText = string;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), ResultActivity.class);
            if(clickText==null){
                clickText = "";
            }

            // The stripped text replaces clickText, so "cat," sends "cat", while a token such as
            // "..." becomes empty and only shows an error toast.
            clickText = clickText.replaceAll("[^A-Za-z0-9 ]", "");
            if (clickText.length()==0){
                ToastUtil.showLongErrorToast(getContext(),"No Word!");
                return;
            }
            intent.putExtra(Intent.EXTRA_TEXT, clickText.trim());
            getContext().startActivity(intent);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, the link colour is not applied either, so linked words
            // look like the surrounding text.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Appends to the text from earlier calls, after a comma; a null element fails at trim.
     */
    public void addWord(List<String> words) {
        if (words == null) return;
        if (!rawWord.isEmpty() && !words.isEmpty()) rawWord += ", ";

        int count = 1;
        for (String word : words) {
            rawWord += word.trim();
            // A separator goes after every element but the last: {"a", "b"} gives "a, b", and a
            // later call with {"c"} makes it "a, b, c".
            if (words.size() > count) {
                rawWord += ", ";
            }
            count++;
        }
        setText(HtmlCompat.fromHtml(rawWord, HtmlCompat.FROM_HTML_MODE_LEGACY));
    }

}
