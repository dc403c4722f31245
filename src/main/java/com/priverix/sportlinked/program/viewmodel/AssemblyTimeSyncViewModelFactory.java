/*
 * Creates an AssemblyTimeSyncViewModel bound to the given Application, which the view model uses
 * to open its shared preferences. Any requested class gets this view model, through an unchecked
 * cast.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class AssemblyTimeSyncViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public AssemblyTimeSyncViewModelFactory(Application application) {
        this.application = application;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AssemblyTimeSyncViewModel(application);
    }
}
