/*
 * Serializable row model for the data_en table, holding an id, en and mm texts, and an isChecked
 * flag that has no column constant. getMmDecrypted turns the stored mm into readable text with
 * Aes256.
 */
package com.ixralio.pro.models;

import com.github.mervick.aes_everywhere.legacy.Aes256;

import java.io.Serializable;

public class DataEn implements Serializable {
    public static final String COLUMN_NAME_EN = "en";
    public static final String COLUMN_NAME_MM = "mm";
    public static final String TABLE_NAME = "data_en";
    private int dataEnId;
    private String en;
    private boolean isChecked;
    private String mm;

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public String getEn() {
        return this.en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getMm() {
        return this.mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public int getDataEnId() {
        return this.dataEnId;
    }

    public void setDataEnId(int dataEnId) {
        this.dataEnId = dataEnId;
    }

    /**
     * Decrypts mm with the constant passphrase in the call. It returns an empty string both when
     * mm is null and when decryption throws, so callers cannot tell a missing value from a failed
     * one; it never returns null.
     */
    public String getMmDecrypted() {
        if (getMm() != null) {
            try {
                return Aes256.decrypt(getMm(), "345ljg934g");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
