/*
 * Passes the team id to the AutoPlannerViewModel constructor, which ViewModelProvider can't supply
 * by itself; create returns a new AutoPlannerViewModel whatever class is asked for.
 */
package com.priverix.sportlinked.autoplanner.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates the auto planner wizard's view model for one team.
 */
public class AutoPlannerViewModelFactory implements ViewModelProvider.Factory {
    private final String publicTeamId;

    public AutoPlannerViewModelFactory(String publicTeamId) {
        this.publicTeamId = publicTeamId;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AutoPlannerViewModel(publicTeamId);
    }
}
