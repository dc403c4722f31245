/*
 * ViewModelProvider factory that builds InternalNewsDetailsViewModel with the given club id. It
 * casts the result to whatever class is requested, so it fits only that ViewModel class.
 */
package com.priverix.sportlinked.club.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InternalNewsDetailsViewModelFactory(private val clubId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = InternalNewsDetailsViewModel(clubId) as T
}
