/*
 * Text view in the bundled bold Noto Sans Myanmar face that collects words across addWord calls
 * into one comma-separated string and shows it as parsed HTML.
 */
package com.ixralio.pro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import java.util.List;

public class TextViewUnicodeBold extends AppCompatTextView {

	public final static String FONT_THARLON_BOLD = "fonts/NotoSansMyanmar-Bold.ttf";
	private String rawWord="";



	public TextViewUnicodeBold(Context context) {
		super(context);
		init();
	}

	public TextViewUnicodeBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TextViewUnicodeBold(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void init() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT_THARLON_BOLD), Typeface.NORMAL);
	}

	/**
	 * rawWord grows with every call, a second call after a comma; a null element fails at trim.
	 */
	public void addWord(List<String> words) {
		if (words==null)return;
		if (!rawWord.isEmpty() && !words.isEmpty()) rawWord +=", ";

		int count=1;
		for(String word:words){
			rawWord += word.trim();
			// A comma goes only between elements, so {"go", "went"} adds "go, went".
			if(words.size()>count){
				rawWord +=", ";
			}
			count++;
		}
		setText(HtmlCompat.fromHtml(rawWord,HtmlCompat.FROM_HTML_MODE_LEGACY));
	}

	/**
	 * Returns the accumulated text before HTML parsing, with any markup included.
	 */
	public String getRawWord() {
		return rawWord;
	}

}
