package com.priverix.sportlinked.util.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The page a step wizard shows, shared by the wizard and its pages.
 */
public class WizardViewModel extends ViewModel {

    private final MutableLiveData<Integer> currentPageIndex = new MutableLiveData<>(0);

    public LiveData<Integer> getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void goToNextPage() {
        currentPageIndex.setValue(current() + 1);
    }

    /**
     * Stays on the first page.
     */
    public void goToPreviousPage() {
        currentPageIndex.setValue(Math.max(0, current() - 1));
    }

    private int current() {
        Integer index = currentPageIndex.getValue();
        return index == null ? 0 : index;
    }
}
