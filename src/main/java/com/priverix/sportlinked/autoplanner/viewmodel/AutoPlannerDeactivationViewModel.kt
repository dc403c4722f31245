/*
 * Reads the team id from its SavedStateHandle, fetches the team's transport planner, switches it
 * off with the chosen pause and removal flags, and writes it back in one chained request. A
 * loading state is posted around the chain. The updated planner goes to teamTransportPlanner, and
 * any failure goes to the network error event.
 */
package com.priverix.sportlinked.autoplanner.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.team.logic.TeamTransportPlanner
import com.priverix.sportlinked.team.service.TeamTransportPlannerService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Stops (or pauses) the auto planner of the team named by the fragment's "publicTeamId" argument,
 * keeping or removing the assignments of coming matches.
 */
class AutoPlannerDeactivationViewModel(private val state: SavedStateHandle) : BaseViewModel() {
    private val teamTransportPlannerEvent = MutableLiveData<TeamTransportPlanner>()
    val teamTransportPlanner: LiveData<TeamTransportPlanner> = teamTransportPlannerEvent

    fun updateAutoPlannerDeactivation(context: Context, pause: Boolean, removeFutureAssignments: Boolean) {
        // With no saved "publicTeamId", nothing is sent and neither a loading nor an error event
        // fires.
        val publicTeamId = state.get<String>("publicTeamId") ?: return
        val service = HttpApiCallerFactory.entity(context, false).create(TeamTransportPlannerService::class.java)
        // flatMap makes the update wait for the fetched planner, so the fields this call doesn't
        // touch are sent back just as the fetch returned them.
        compositeDisposable.add(service.getTeamTransportPlanner(publicTeamId)
            .flatMap { planner ->
                planner.isActive = false
                planner.isPaused = pause
                planner.removeFutureAssignments = removeFutureAssignments
                service.updateTeamTransportPlanner(publicTeamId, planner)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }
            .subscribe({ teamTransportPlannerEvent.value = it }) { networkErrorSingleLiveEvent.value = it })
    }
}
