/*
 * Edits the attendee's task state inside the given overview first, then uploads the whole overview
 * for its team, so callers see the change at once even before or without a successful upload. On
 * success it broadcasts to the my-team fragment; on failure the activity shows the network error.
 * A null return means nothing was sent.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.content.Context
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Sets an attendee's status for a team task, stores the team's task states and lets the my-team
 * tab reload (which also refreshes an open task dialog).
 */
fun updateTaskStatus(
    activity: Activity,
    overview: MatchTeamTaskOverview,
    personId: String,
    teamTaskId: String,
    status: String?
): Disposable? {
    // An unknown person returns before the overview is touched.
    val attendee = overview.getAttendeeForPersonId(personId) ?: return null
    val state = attendee.teamTaskStateList.firstOrNull { it.teamTaskId == teamTaskId }
    if (state != null) {
        state.status = status
    } else {
        // A missing state is added so the uploaded overview carries the new status.
        attendee.teamTaskStateList.add(MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState(teamTaskId, status))
    }
    // Checked after the local edit, so a null match id keeps the change in memory but sends
    // nothing.
    val matchId = overview.publicMatchId ?: return null
    // The request and the broadcast use the application context; only the error handler uses the
    // activity.
    val context: Context = activity.applicationContext
    return HttpApiCallerFactory.entity(context, false).create(MatchTeamTaskOverviewService::class.java)
        .updateMatchTeamTaskOverview(matchId, overview.publicTeamId, overview)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(context, matchId, overview.publicTeamId, true)
        }) { error -> ErrorDialogUtil.handleNetworkException(activity, error) }
}
