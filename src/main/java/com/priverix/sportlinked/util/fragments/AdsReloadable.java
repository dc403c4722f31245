package com.priverix.sportlinked.util.fragments;

/**
 * A screen whose ads can be loaded again, e.g. when its tab is selected.
 */
public interface AdsReloadable {
    void reloadAds();
}
