package com.priverix.sportlinked.matchform;

/**
 * Finalising a match that was entered on the match form: the finalise screen, opened for a
 * started match.
 */
public class FinalizeMatchFragment extends FinalizeMatchNewFragment {
}
