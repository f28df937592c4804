/*
 * Reads and writes the app's settings, namely search limit, language and font, in one private
 * SharedPreferences file. getInstance builds a new wrapper on each call, but every wrapper opens
 * the same file, so a value set through one is seen through another. Setters use commit, which
 * writes the change before returning.
 */
package com.ixralio.pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixralio.pro.base.AppConfig;

public class PreferenceUtil {

    private SharedPreferences sharedPreferences;
    //Key words
    private static final String FIRST_RUN = "dgke0t0353l2joll2cF_334rfg";
    private static final String FONT = "02u36b03u45lj0w87g07234957tyolj";
    private static final String SEARCH_LIMIT = "3jl5j3v5u205v287r0lsjkof8384";
    private static final String name = "e56rgjk4v55306930u5v8933tg4gkw350295h";
    public static final int FONT_ZAWGYI = 0;
    public static final int FONT_UNICODE = 1;

    public enum LANGUAGE {en, mm}

    public PreferenceUtil(final Context context) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(final Context context) {
        return new PreferenceUtil(context);
    }

    private SharedPreferences.Editor getEditor() {
        return sharedPreferences.edit();
    }

    /**
     * A missing value and any stored value outside 25–100 both give AppConfig.LIMIT_DEFAULT, so a
     * stored 150 or 10 is ignored.
     */
    public int getSearchLimit() {
        final int searchLimit = sharedPreferences.getInt(SEARCH_LIMIT, AppConfig.LIMIT_DEFAULT);
        return (searchLimit < 25 || searchLimit > 100) ? AppConfig.LIMIT_DEFAULT : searchLimit;
    }

    public void setSearchLimit(final int searchLimit){
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(SEARCH_LIMIT, searchLimit);
        editor.commit();
    }

    /**
     * The language is kept under the FIRST_RUN key. With nothing stored it is en, and valueOf
     * throws IllegalArgumentException for any stored text other than "en" or "mm".
     */
    public LANGUAGE getLanguagePreference() {
        final String data = sharedPreferences.getString(FIRST_RUN, null);
        return data == null ? LANGUAGE.en : LANGUAGE.valueOf(data);
    }

    public void setLanguagePreference(final LANGUAGE language) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(FIRST_RUN, language.toString());
        editor.commit();
    }

    public int getFont() {
        //Default is Unicode
        return sharedPreferences.getInt(FONT, FONT_UNICODE);
    }

    public boolean isUnicode(){
        return getFont() == FONT_UNICODE;
    }

    /**
     * Any int is stored, but isUnicode is true only for FONT_UNICODE, so every other value reads
     * as not Unicode.
     */
    public void setFont(final int font) {

        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(FONT, font);
        editor.commit();
    }

}
