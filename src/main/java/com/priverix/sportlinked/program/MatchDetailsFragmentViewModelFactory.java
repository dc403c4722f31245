/*
 * Lets ViewModelProvider build a MatchDetailsFragmentViewModel around one match, as that view
 * model has no no-argument constructor. create ignores modelClass and always returns that type, so
 * the cast is unchecked and it must only be asked for MatchDetailsFragmentViewModel.
 */
package com.priverix.sportlinked.program;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;

public class MatchDetailsFragmentViewModelFactory implements ViewModelProvider.Factory {
    private final ProgramItemMatch programItemMatch;

    public MatchDetailsFragmentViewModelFactory(ProgramItemMatch programItemMatch) {
        this.programItemMatch = programItemMatch;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new MatchDetailsFragmentViewModel(programItemMatch);
    }
}
