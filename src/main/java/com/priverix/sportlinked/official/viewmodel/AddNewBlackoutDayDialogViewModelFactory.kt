package com.priverix.sportlinked.official.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the view model of the add-black-out-day sheet.
 */
class AddNewBlackoutDayDialogViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddNewBlackoutDayDialogViewModel() as T
    }
}
