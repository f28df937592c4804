/*
 * Serializable row model for the data_th table, with the same id, en, mm and isChecked fields as
 * DataMm plus a th text. Values are plain strings with no decryption or styling.
 */
package com.ixralio.pro.models;

import java.io.Serializable;

public class DataTh implements Serializable {
    public static final String COLUMN_NAME_EN = "en";
    public static final String COLUMN_NAME_MM = "mm";
    public static final String COLUMN_NAME_TH = "th";
    public static final String TABLE_NAME = "data_th";
    private int dataThId;
    private String en;
    private boolean isChecked;
    private String mm;
    /**
     * th has its own column constant; isChecked and dataThId do not.
     */
    private String th;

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

    public String getTh() {
        return this.th;
    }

    public void setTh(String th) {
        this.th = th;
    }

    public int getDataThId() {
        return this.dataThId;
    }

    public void setDataThId(int dataThId) {
        this.dataThId = dataThId;
    }
}
