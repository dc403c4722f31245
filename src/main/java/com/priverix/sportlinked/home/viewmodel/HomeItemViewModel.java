package com.priverix.sportlinked.home.viewmodel;

/**
 * What a home feed row is filled with (see BaseHomeItemViewHolder).
 */
public interface HomeItemViewModel {
}
