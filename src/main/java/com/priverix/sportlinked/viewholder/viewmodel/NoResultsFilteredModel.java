/*
 * Immutable holder for the filtered empty state: a drawable resource id plus a title and a
 * subtitle, set once in the constructor and returned unchanged by the getters, with no null
 * checks.
 */
package com.priverix.sportlinked.viewholder.viewmodel;

import androidx.annotation.DrawableRes;

/**
 * The empty state of a filtered list; the subtitle is HTML and may hold links.
 */
public class NoResultsFilteredModel {

    /**
     * The annotation only marks it as a drawable id; the constructor accepts any int.
     */
    @DrawableRes
    private final int noResultsFilteredImageResource;
    private final String noResultsFilteredTitle;
    private final String noResultsFilteredSubTitle;

    public NoResultsFilteredModel(@DrawableRes int noResultsFilteredImageResource, String noResultsFilteredTitle, String noResultsFilteredSubTitle) {
        this.noResultsFilteredImageResource = noResultsFilteredImageResource;
        this.noResultsFilteredTitle = noResultsFilteredTitle;
        this.noResultsFilteredSubTitle = noResultsFilteredSubTitle;
    }

    public int getNoResultsFilteredImageResource() {
        return noResultsFilteredImageResource;
    }

    public String getNoResultsFilteredTitle() {
        return noResultsFilteredTitle;
    }

    public String getNoResultsFilteredSubTitle() {
        return noResultsFilteredSubTitle;
    }
}
