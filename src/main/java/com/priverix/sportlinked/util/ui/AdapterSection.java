package com.priverix.sportlinked.util.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of an AdvancedRecyclerViewAdapter: an optional title row and its elements. An empty
 * section is only shown when it asks for a no-results row or has an add button.
 */
public class AdapterSection<T> {

    private final String title;
    private final List<T> elements;
    private final boolean noResults;
    private final boolean addButton;

    public AdapterSection(List<T> elements) {
        this(null, elements);
    }

    public AdapterSection(String title, List<T> elements) {
        this(title, elements, false);
    }

    public AdapterSection(String title, List<T> elements, boolean noResults) {
        this(title, elements, noResults, false);
    }

    public AdapterSection(String title, List<T> elements, boolean noResults, boolean addButton) {
        this.title = title;
        this.elements = elements == null ? new ArrayList<>() : elements;
        this.noResults = noResults;
        this.addButton = addButton;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getElements() {
        return elements;
    }

    public boolean hasNoResults() {
        return noResults;
    }

    public boolean hasAddButton() {
        return addButton;
    }
}
