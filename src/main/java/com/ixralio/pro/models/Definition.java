/*
 * Holds one dictionary result: en and mm texts, the search language, the keyword that found it,
 * and display flags. Setting en or mm also builds enStyled or mmStyled, wrapping each
 * case-insensitive match of the keyword in bold colored HTML, so the keyword must be set first;
 * both constructors do so. DefinitionFragment reads en through getEnDecrypted when lang is MM.
 */
package com.ixralio.pro.models;

import com.github.mervick.aes_everywhere.legacy.Aes256;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Definition {
    public static final String BUNDLE_KEY = "Ixralio.Definition";
    public static final Integer VOTE_DISLIKE = 0;
    public static final Integer VOTE_LIKE = 1;
    private String en;
    private String enStyled;
    private Integer id;
    private boolean isChecked;
    private boolean isPriorityHigh;
    private SEARCH_LANG lang;
    private String keyword;
    private String mm;
    private String mmStyled;
    private String suggestedWord;
    private String thStyled;
    private String tone;

    public enum SEARCH_LANG {
        EN,
        MM
    }

    public SEARCH_LANG getLang() {
        return this.lang;
    }

    public void setLang(SEARCH_LANG lang) {
        this.lang = lang;
    }

    /**
     * Decrypts en with Aes256 and the constant passphrase in the call. It returns an empty string
     * when en is null or decryption throws, never null.
     */
    public String getEnDecrypted() {
        if (getEn() != null) {
            try {
                return Aes256.decrypt(getEn(), "345ljg934g");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getEnStyled() {
        return this.enStyled;
    }

    public void setEnStyled(String enStyled) {
        this.enStyled = enStyled;
    }

    public String getMmStyled() {
        return this.mmStyled;
    }

    public void setMmStyled(String mmStyled) {
        this.mmStyled = mmStyled;
    }

    /**
     * Unlike enStyled and mmStyled, thStyled is only ever set directly and is never derived.
     */
    public String getThStyled() {
        return this.thStyled;
    }

    public void setThStyled(String thStyled) {
        this.thStyled = thStyled;
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * isExactWord is stored as isPriorityHigh, and keyword is set before en and mm so that their
     * highlighting uses it.
     */
    public Definition(String en, String mm, SEARCH_LANG lang, boolean isExactWord, String keyword) {
        setKeyword(keyword);
        setEn(en);
        setMm(mm);
        setLang(lang);
        setPriorityHigh(isExactWord);
    }

    public Definition(Integer id, String en, String mm, SEARCH_LANG lang, boolean isExactWord, String keyword) {
        setId(id);
        setKeyword(keyword);
        setEn(en);
        setMm(mm);
        setLang(lang);
        setPriorityHigh(isExactWord);
    }

    public String getSuggestedWord() {
        return this.suggestedWord;
    }

    public void setSuggestedWord(String suggestedWord) {
        this.suggestedWord = suggestedWord;
    }

    public String getEn() {
        return this.en;
    }

    public void setEn(String en) {
        this.en = en;
        // With keyword run, en "Run fast" becomes "<b><font color=#013171>run</font></b> fast":
        // matching ignores case, but the inserted text uses the keyword's own case. Pattern.quote
        // and quoteReplacement keep regex characters and $ in the keyword literal. A null keyword
        // becomes the text null.
        if (en != null) {
            // Highlight the keyword literally, case-insensitively
            this.enStyled = en.replaceAll(String.format("(?i)%1$s", Pattern.quote(String.valueOf(this.keyword))), Matcher.quoteReplacement(String.format("<b><font color=#013171>%1$s</font></b>", this.keyword)));
        }
    }

    public String getMm() {
        return this.mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
        // Same highlighting as setEn; a null mm leaves mmStyled as it was.
        if (mm != null) {
            this.mmStyled = mm.replaceAll(String.format("(?i)%1$s", Pattern.quote(String.valueOf(this.keyword))), Matcher.quoteReplacement(String.format("<b><font color=#013171>%1$s</font></b>", this.keyword)));
        }
    }

    public String getTone() {
        return this.tone;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }

    public boolean isPriorityHigh() {
        return this.isPriorityHigh;
    }

    public void setPriorityHigh(boolean priorityHigh) {
        this.isPriorityHigh = priorityHigh;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
