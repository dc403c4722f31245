/*
 * Immutable content of the large empty-state block: a drawable resource id, a title and a
 * subtitle, set in the constructor and returned unchanged by the getters.
 */
package com.priverix.sportlinked.viewholder.viewmodel;

import androidx.annotation.DrawableRes;

/**
 * A large empty-state block: picture, title and explanation.
 */
public class NoResultsLargeModel {

    @DrawableRes
    private final int noResultsImageResource;
    private final String noResultsTitle;
    private final String noResultsSubTitle;

    /**
     * Null strings are stored as given; no argument is checked.
     */
    public NoResultsLargeModel(@DrawableRes int noResultsImageResource, String noResultsTitle, String noResultsSubTitle) {
        this.noResultsImageResource = noResultsImageResource;
        this.noResultsTitle = noResultsTitle;
        this.noResultsSubTitle = noResultsSubTitle;
    }

    public int getNoResultsImageResource() {
        return noResultsImageResource;
    }

    public String getNoResultsTitle() {
        return noResultsTitle;
    }

    public String getNoResultsSubTitle() {
        return noResultsSubTitle;
    }
}
