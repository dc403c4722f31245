package com.priverix.sportlinked.util.fragments;

/**
 * Marker: shown in the single content column, never in the dual-column detail frame.
 */
public interface SingleColumnFragment {
}
