/*
 * Runs the own-presence flow for one match and team. execute stops if presence is locked and
 * otherwise calls saveStatus. saveStatus writes the status into the attendee's state and posts it
 * on an IO thread. On success, back on the main thread, it sets updated, logs analytics, clears
 * cached presence and task data, and calls showPresencePopup. That method first broadcasts to the
 * match details screen, which also resets updated, then shows either a success text or a task
 * popup depending on the status and the task lists.
 */
package com.priverix.sportlinked.presence.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresence;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchPresenceService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.MatchDetailsMyTeamFragment;
import com.priverix.sportlinked.program.MyTeamTasksAbsentPopupFragment;
import com.priverix.sportlinked.program.MyTeamTasksPresencePopupFragment;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

/*
 * Saves the own presence status for a match and, when needed, shows a popup about the team tasks.
 */
public class MatchPresenceFlowMyTeam {
    public final String matchId;
    public final String teamId;
    public final MatchTeamTaskOverview teamTaskOverview;
    public final MatchTeamTaskOverview.TeamPersonAttendee attendee;
    public final MatchPresenceStateEntity.Status status;
    /**
     * Becomes true only after a successful save. Both sendBroadcastIfUpdated and execute reset it
     * to false.
     */
    public boolean updated;

    public MatchPresenceFlowMyTeam(final String matchId, final String teamId, final MatchTeamTaskOverview teamTaskOverview, final MatchTeamTaskOverview.TeamPersonAttendee attendee, final MatchPresenceStateEntity.Status status) {
        this.matchId = matchId;
        this.teamId = teamId;
        this.teamTaskOverview = teamTaskOverview;
        this.attendee = attendee;
        this.status = status;
        updated = false;
    }

    /**
     * Sends at most one broadcast per successful save, because the flag is cleared after sending.
     * A second call before the next save does nothing.
     */
    public final void sendBroadcastIfUpdated(Fragment fragment) {
        if (updated) {
            MatchDetailsMyTeamFragment.sendBroadCastToMatchDetailsMyTeamFragment(fragment.getContext(), matchId, teamId, true);
            updated = false;
        }
    }

    public void execute(final BaseFragment fragment) {
        updated = false;
        // With presence locked, nothing is saved, so no request, popup or broadcast follows.
        if (teamTaskOverview.isPresenceLocked) return;

        saveStatus(status, fragment);
    }

    /**
     * Drops the cached presence list and task overview responses for this match and team, so they
     * are not served again with the old status.
     */
    public final void clearCaches(final Fragment fragment) {
        HttpApiCallerFactory.clearCache(
                ConfigurationFactory.entity(fragment.getContext()),
                MatchPresenceListService.class,
                matchId,
                teamId
        );
        HttpApiCallerFactory.clearCache(
                ConfigurationFactory.entity(fragment.getContext()),
                MatchTeamTaskOverviewService.class,
                matchId,
                teamId
        );
    }

    /**
     * Serializable holder of the team's present, reserve and absent counts.
     */
    public static class MyTeamPresenceCount implements Serializable {
        public int presentCount;
        public int reserveCount;
        public int absentCount;

        public MyTeamPresenceCount(int presentCount, int reserveCount, int absentCount) {
            this.presentCount = presentCount;
            this.reserveCount = reserveCount;
            this.absentCount = absentCount;
        }
    }

    public static class MyTeamTransportCount implements Serializable {
        public int driveCount;
        public int liftCount;
        public int selfCount;

        public MyTeamTransportCount(int driveCount, int liftCount, int selfCount) {
            this.driveCount = driveCount;
            this.liftCount = liftCount;
            this.selfCount = selfCount;
        }
    }

    public final void showPresencePopup(final BaseFragment fragment) {
        sendBroadcastIfUpdated(fragment);
        // show a message or the task popup
        String sourceFragmentTag = (fragment.getParentFragment() == null) ?
                fragment.getTag()
                : fragment.getParentFragment().getTag();

        // The popup receives the parent fragment's tag when this fragment is nested, or its own
        // tag otherwise. The parent fragment manager hosts the popup.
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        // Switches on the status given to the constructor, not on the one passed to saveStatus.
        // Statuses other than the three listed show nothing.
        switch (status) {
            case PRESENT:
                // With no assignable tasks there is nothing to choose, so a success text replaces
                // the popup.
                if (teamTaskOverview.getAssignableTaskInfoList().isEmpty()) {
                    AlertUtil.showSuccessText(
                            fragment.getContext(),
                            fragment.getString(R.string.match_presence_present_no_tasks_chosen)
                    );
                    return;
                }

                // Showing a dialog fragment commits a transaction, which throws once the manager's
                // state is saved. The popup is therefore skipped in that case and when the manager
                // is destroyed.
                if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) return;

                MyTeamTasksPresencePopupFragment myTeamTasksPresencePopupFragment = MyTeamTasksPresencePopupFragment.newInstance(attendee, teamTaskOverview, status.name(), sourceFragmentTag);
                myTeamTasksPresencePopupFragment.show(fragment.getParentFragmentManager(), myTeamTasksPresencePopupFragment.getTag());
                break;
            case ABSENT:
            case RESERVE:
                // Absent and reserve open the give-up-tasks popup only when this attendee holds at
                // least one task. With zero tasks, a success text is shown instead.
                int assignedTaskCount = teamTaskOverview.getAssignedTaskCount(attendee);
                if (assignedTaskCount > 0) {
                    if (fragmentManager.isDestroyed() || fragmentManager.isStateSaved()) return;

                    MyTeamTasksAbsentPopupFragment myTeamTasksAbsentPopupFragment = MyTeamTasksAbsentPopupFragment.newInstance(attendee, teamTaskOverview, status.name(), sourceFragmentTag);
                    myTeamTasksAbsentPopupFragment.show(fragment.getParentFragmentManager(), myTeamTasksAbsentPopupFragment.getTag());

                    return;
                }
                AlertUtil.showSuccessText(
                        fragment.getContext(),
                        fragment.getString(R.string.match_presence_not_present_no_tasks_unassigned)
                );
                break;
        }
    }

    public final void saveStatus(final MatchPresenceStateEntity.Status status, final BaseFragment fragment) {
        // The attendee's state object is changed in place before the request. Anything holding
        // this attendee sees the new status, with SELF as updater, from here on, even if the
        // activity check below ends the flow.
        attendee.matchPresenceState.status = status;
        attendee.matchPresenceState.updateBy = MatchPresenceStateEntity.UpdateBy.SELF;
        MatchPresence matchPresence = new MatchPresence(matchId, teamId, attendee.personId, attendee.matchPresenceState);

        Activity activity = fragment.getActivity();
        // Without an activity no dialog or request can be made, so the flow ends here.
        if (activity == null) return;

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        // The dialog is not cancelable, so the user cannot dismiss it while the save runs. It is
        // closed in onBeforeCallback.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
        // The request runs on an IO thread and the callbacks run on the main thread, where dialogs
        // and views may be touched. The fragment's auto-dispose converter ends the subscription.
        HttpApiCallerFactory.entity(activity, true).create(MatchPresenceService.class)
                .updateMatchPresence(matchPresence)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresence>() {
                    @Override
                    public Context getContextForObserver() {
                        return fragment.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchPresence result) {
                        onPresenceSaved(result);
                    }

                    private void onPresenceSaved(MatchPresence result) {
                        MatchPresenceFlowMyTeam.this.updated = true;
                        String statusText = activity.getString(R.string.presence_empty);
                        // status here is the saveStatus parameter, which shadows the field. Any
                        // status other than the three listed is logged with the empty label.
                        switch (status) {
                            case PRESENT:
                                statusText = activity.getString(R.string.presence_present);
                                break;
                            case ABSENT:
                                statusText = activity.getString(R.string.presence_absent);
                                break;
                            case RESERVE:
                                statusText = activity.getString(R.string.presence_reserve);
                                break;
                        }

                        AnalyticsLogger.logAvailability(fragment.getClass().getSimpleName(),
                                String.valueOf(activity.getTitle()), statusText, MatchPresenceFlowMyTeam.this.matchId);

                        // Caches are cleared before the popup step, which sends the broadcast, so
                        // a receiver that reloads on that broadcast does not get cached pre-save
                        // data.
                        clearCaches(fragment);
                        showPresencePopup(fragment);
                    }
                });
    }
}
