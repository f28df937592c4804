/*
 * Serializable row model for the data_mm table with an id, en and mm texts and an isChecked flag.
 * Unlike DataEn, it returns mm as given and has no decryption helper.
 */
package com.ixralio.pro.models;

import java.io.Serializable;

public class DataMm implements Serializable {
    public static final String COLUMN_NAME_EN = "en";
    public static final String COLUMN_NAME_MM = "mm";
    public static final String TABLE_NAME = "data_mm";
    /**
     * Stays 0 until setDataMmId runs; isChecked has no column constant.
     */
    private int dataMmId;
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

    public int getDataMmId() {
        return this.dataMmId;
    }

    public void setDataMmId(int dataMmId) {
        this.dataMmId = dataMmId;
    }
}
