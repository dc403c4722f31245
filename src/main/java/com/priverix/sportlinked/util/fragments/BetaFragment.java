package com.priverix.sportlinked.util.fragments;

/**
 * Marker: a tab that is only shown to beta users.
 */
public interface BetaFragment {
}
