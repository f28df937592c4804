package com.ixralio.pro.models;

/**
 * A trending word from the API with how often it was searched.
 */
public class Keyword {
    private String keyword;
    /**
     * Integer, not int, so a missing count stays null; unboxing it without a check throws.
     */
    private Integer searchCount;

    public String getKeyword() {
        return this.keyword;
    }

    public Integer getSearchCount() {
        return this.searchCount;
    }
}
