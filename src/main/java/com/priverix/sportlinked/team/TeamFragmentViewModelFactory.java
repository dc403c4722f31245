/*
 * Lets ViewModelProvider build a TeamFragmentViewModel around the team given here, so fragments
 * using the same owner share it.
 */
package com.priverix.sportlinked.team;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.team.logic.Team;

/**
 * Creates the team screen's shared view model for one team.
 */
public class TeamFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final Team team;

    public TeamFragmentViewModelFactory(Team team) {
        this.team = team;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is never checked. A request for another type fails with
        // ClassCastException where the result is used.
        return (T) new TeamFragmentViewModel(team);
    }
}
