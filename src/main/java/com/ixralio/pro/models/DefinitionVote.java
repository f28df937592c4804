package com.ixralio.pro.models;

/**
 * Like and dislike counts of a word, as the API returns them.
 */
public class DefinitionVote {
    /**
     * Primitive ints, so a missing count reads as 0.
     */
    private int like;
    private int dislike;

    public int getLike() {
        return this.like;
    }

    public int getDislike() {
        return this.dislike;
    }
}
