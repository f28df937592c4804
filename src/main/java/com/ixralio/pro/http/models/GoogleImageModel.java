package com.ixralio.pro.http.models;

/**
 * One image result: its address and caption.
 */
public class GoogleImageModel {
    /**
     * Gson fills fields by name; a missing key leaves the field null.
     */
    private String link;
    private String snippet;

    public String getLink() {
        return this.link;
    }

    public String getSnippet() {
        return this.snippet;
    }
}
