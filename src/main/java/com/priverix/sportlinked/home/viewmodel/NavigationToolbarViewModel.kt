/*
 * Holds which navigation icon the toolbar should show, so one component can set it and observers
 * react through LiveData.
 */
package com.priverix.sportlinked.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NavigationToolbarViewModel : ViewModel() {

    enum class ToolbarState {
        HAMBURGER,
        BACK,
        CLOSE
    }

    /**
     * Holds no value until setToolbarState is first called, so observers receive nothing before
     * then.
     */
    private val toolbarStateData = MutableLiveData<ToolbarState>()
    fun setToolbarState(state: ToolbarState) {
        toolbarStateData.value = state
    }
    fun getToolbarState(): LiveData<ToolbarState> = toolbarStateData
}
