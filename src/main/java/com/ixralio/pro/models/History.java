package com.ixralio.pro.models;

import java.io.Serializable;

/**
 * One row of the history table: a word that was looked up.
 */
public class History implements Serializable {
    /**
     * 0 until stored; HistoryDao_Impl binds it through nullif(?, 0), so 0 lets SQLite choose the
     * id.
     */
    private int historyId;
    private String word;
    /**
     * Selection flag for list UI only; not a column.
     */
    private boolean isChecked;

    /**
     * The only constructor; HistoryDao_Impl sets the id after building a History from a row.
     */
    public History(String word) {
        this.word = word;
    }

    public int getHistoryId() {
        return this.historyId;
    }

    public void setHistoryId(int historyId) {
        this.historyId = historyId;
    }

    public String getWord() {
        return this.word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
