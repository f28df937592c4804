/*
 * Gson model of a search-result payload: en and mm texts, images, opposite and related word lists,
 * a vote and a banner. The COLUMN_NAME constants repeat the serialized names of every field except
 * banner. Any key absent from the JSON leaves its field null, lists included, so callers must
 * check before iterating.
 */
package com.ixralio.pro.http.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixralio.pro.models.DefinitionVote;

import java.util.ArrayList;

public class ResultModel {
    public static final String COLUMN_NAME_EN = "en";
    public static final String COLUMN_NAME_IMAGES = "images";
    public static final String COLUMN_NAME_MM = "mm";
    public static final String COLUMN_NAME_OPPOSIT_WORDS = "oppositWords";
    public static final String COLUMN_NAME_RELATED_WORDS = "relatedWords";
    public static final String COLUMN_NAME_VOTE = "vote";
    @Expose
    @SerializedName("banner")
    private Banner banner;
    @Expose
    @SerializedName("en")
    private String en;
    @Expose
    @SerializedName("images")
    ArrayList<GoogleImageModel> images;
    @Expose
    @SerializedName("mm")
    private String mm;
    @Expose
    @SerializedName("oppositWords")
    ArrayList<String> oppositWords;
    @Expose
    @SerializedName("relatedWords")
    ArrayList<String> relatedWords;
    @Expose
    @SerializedName("vote")
    DefinitionVote vote;

    /**
     * Getters and setters hand over the list objects themselves, so changes a caller makes to a
     * returned list show in this model.
     */
    public ArrayList<String> getOppositWords() {
        return this.oppositWords;
    }

    public void setOppositWords(ArrayList<String> oppositWords) {
        this.oppositWords = oppositWords;
    }

    public DefinitionVote getVote() {
        return this.vote;
    }

    public void setVote(DefinitionVote vote) {
        this.vote = vote;
    }

    public ArrayList<String> getRelatedWords() {
        return this.relatedWords;
    }

    public void setRelatedWords(ArrayList<String> relatedWords) {
        this.relatedWords = relatedWords;
    }

    public ArrayList<GoogleImageModel> getImages() {
        return this.images;
    }

    public void setImages(ArrayList<GoogleImageModel> images) {
        this.images = images;
    }

    public String getMm() {
        return this.mm;
    }

    public void setMm(String mm) {
        this.mm = mm;
    }

    public String getEn() {
        return this.en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public Banner getBanner() {
        return this.banner;
    }
}
