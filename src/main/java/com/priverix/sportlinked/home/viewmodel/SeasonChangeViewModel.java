package com.priverix.sportlinked.home.viewmodel;

/**
 * The season change card needs no data: its text is fixed and its link comes from a string
 * resource.
 */
public class SeasonChangeViewModel implements HomeItemViewModel {
}
