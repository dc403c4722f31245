/*
 * Lets ViewModelProvider build a MatchResultFragmentViewModel bound to one match id, which the
 * default factory could not pass in.
 */
package com.priverix.sportlinked.match.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the match result screen's view model for one match.
 */
public class MatchResultFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final String publicMatchId;

    public MatchResultFragmentViewModelFactory(String publicMatchId) {
        this.publicMatchId = publicMatchId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not checked, so callers must ask for
        // MatchResultFragmentViewModel.
        return (T) new MatchResultFragmentViewModel(publicMatchId);
    }
}
