package com.ixralio.pro.http.models;

/**
 * Reply of the translate call.
 */
public class Translate {
    /**
     * Null when the reply carries no translateTo key.
     */
    private String translateTo;

    public String getTranslateTo() {
        return this.translateTo;
    }
}
