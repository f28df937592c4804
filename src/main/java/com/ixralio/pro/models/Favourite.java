package com.ixralio.pro.models;

import java.io.Serializable;

/**
 * One row of the favourite table: a bookmarked word.
 */
public class Favourite implements Serializable {
    /**
     * 0 until set from a stored row.
     */
    private int favouriteId;
    private String word;
    /**
     * Selection flag for list UI only; not a column.
     */
    private boolean isChecked;

    /**
     * The only constructor; a stored row's id has to be set afterwards through setFavouriteId.
     */
    public Favourite(String word) {
        this.word = word;
    }

    public int getFavouriteId() {
        return this.favouriteId;
    }

    public void setFavouriteId(int favouriteId) {
        this.favouriteId = favouriteId;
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
