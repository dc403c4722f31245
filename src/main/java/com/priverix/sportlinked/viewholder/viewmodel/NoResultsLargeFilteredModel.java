/*
 * Immutable pairing of the two empty-state blocks, each with its own visibility value, fixed at
 * construction and only read back through getters. The two visibilities are stored as given and
 * not checked against each other, so the caller decides which block shows.
 */
package com.priverix.sportlinked.viewholder.viewmodel;

/**
 * Which of the two empty states is shown (plain or filtered), with the content of each.
 */
public class NoResultsLargeFilteredModel {

    /**
     * A plain int; nothing here checks it against View's visibility values.
     */
    private final int noResultsLargeContainerVisibility;
    /**
     * Either model may be null; each getter returns exactly what the constructor received.
     */
    private final NoResultsLargeModel noResultsLargeModel;
    private final int noResultsLargeFilteredContainerVisibility;
    private final NoResultsFilteredModel noResultsFilteredModel;

    public NoResultsLargeFilteredModel(int noResultsLargeContainerVisibility, NoResultsLargeModel noResultsLargeModel,
                                       int noResultsLargeFilteredContainerVisibility, NoResultsFilteredModel noResultsFilteredModel) {
        this.noResultsLargeContainerVisibility = noResultsLargeContainerVisibility;
        this.noResultsLargeModel = noResultsLargeModel;
        this.noResultsLargeFilteredContainerVisibility = noResultsLargeFilteredContainerVisibility;
        this.noResultsFilteredModel = noResultsFilteredModel;
    }

    public int getNoResultsLargeContainerVisibility() {
        return noResultsLargeContainerVisibility;
    }

    public NoResultsLargeModel getNoResultsLargeModel() {
        return noResultsLargeModel;
    }

    public int getNoResultsLargeFilteredContainerVisibility() {
        return noResultsLargeFilteredContainerVisibility;
    }

    public NoResultsFilteredModel getNoResultsFilteredModel() {
        return noResultsFilteredModel;
    }
}
