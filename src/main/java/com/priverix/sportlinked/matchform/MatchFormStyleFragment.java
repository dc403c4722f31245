package com.priverix.sportlinked.matchform;

/**
 * Marks the screens of the digital match form (and the screens styled like them).
 */
public interface MatchFormStyleFragment {
}
