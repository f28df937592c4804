package com.ixralio.pro.http.models;

/**
 * House banner that a search reply may carry: its picture and the page it opens.
 */
public class Banner {
    /**
     * Gson fills fields by name, so renaming one changes the JSON key it reads.
     */
    private String bannerImageUrl;
    private String redirectUrl;

    public String getBannerImageUrl() {
        return this.bannerImageUrl;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }
}
