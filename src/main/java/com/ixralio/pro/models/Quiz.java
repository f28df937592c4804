/*
 * Serializable row model for the saved_words table, pairing a saved word with its saved_word_id
 * and an isChecked flag that has no column constant.
 */
package com.ixralio.pro.models;

import java.io.Serializable;

public class Quiz implements Serializable {
    public static final String COLUMN_NAME_DEFINITION_WORD = "word";
    public static final String COLUMN_NAME_SAVED_WORD_ID = "saved_word_id";
    public static final String TABLE_NAME = "saved_words";
    private boolean isChecked;
    private int savedWordId;
    private String word;

    /**
     * Only the word is set; savedWordId stays 0 and isChecked false until their setters run.
     */
    public Quiz(String word) {
        this.word = word;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getSavedWordId() {
        return this.savedWordId;
    }

    public void setSavedWordId(int savedWordId) {
        this.savedWordId = savedWordId;
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
