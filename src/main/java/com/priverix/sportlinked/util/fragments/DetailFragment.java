package com.priverix.sportlinked.util.fragments;

/**
 * Marker: in dual-column mode this fragment opens in the second (detail) frame.
 */
public interface DetailFragment {
}
