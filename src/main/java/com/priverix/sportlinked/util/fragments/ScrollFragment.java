package com.priverix.sportlinked.util.fragments;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A screen built around one scrolling list.
 */
public interface ScrollFragment {
    RecyclerView getScrollRecyclerView();

    void updateUI();
}
