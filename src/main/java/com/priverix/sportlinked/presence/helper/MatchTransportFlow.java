/*
 * Runs the own-transport flow for one match and team. execute clears updated and calls saveStatus,
 * which writes the choice into the attendee's transport state and posts it on an IO thread. On
 * success, back on the main thread, it sets updated, logs analytics, clears cached task, presence
 * and program data, and broadcasts to the transport details screen. Unlike the presence flow,
 * there is no lock check and no popup.
 */
package com.priverix.sportlinked.presence.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.logic.MatchTransport;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.service.MatchTransportService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.MatchDetailsTransportFragment;
import com.priverix.sportlinked.user.service.UserProgramService;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * Saves the own transport status for a match and notifies the transport details screen.
 */
public class MatchTransportFlow {
    public final String matchId;
    public final String teamId;
    public final MatchPresenceList.TeamPersonAttendee attendee;
    public final MatchTransportStateEntity.Status status;
    /**
     * Becomes true after a successful save. Only execute resets it; sending the broadcast does
     * not.
     */
    public boolean updated;

    public MatchTransportFlow(String matchId, String teamId, MatchPresenceList.TeamPersonAttendee attendee, MatchTransportStateEntity.Status status) {
        this.matchId = matchId;
        this.teamId = teamId;
        this.attendee = attendee;
        this.status = status;
        updated = false;
    }

    public final void sendBroadcastTransport(Fragment fragment) {
        // The flag is not cleared here, so every call after a successful save broadcasts again
        // until execute runs.
        if (updated) {
            MatchDetailsTransportFragment.sendBroadCastToMatchDetailsTransportFragment(fragment.getContext(), matchId, teamId);
        }
    }

    /**
     * Clears the flag first, so a failed save leaves updated false and sendBroadcastTransport
     * sends nothing.
     */
    public void execute(final BaseFragment fragment) {
        updated = false;
        saveStatus(status, fragment);
    }

    public final void clearCaches(final Fragment fragment) {
        HttpApiCallerFactory.clearCache(
                ConfigurationFactory.entity(fragment.getContext()),
                MatchTeamTaskOverviewService.class,
                matchId,
                teamId
        );
        HttpApiCallerFactory.clearCache(
                ConfigurationFactory.entity(fragment.getContext()),
                MatchPresenceListService.class,
                matchId,
                teamId
        );
        // The program cache is cleared without match or team keys, unlike the two calls above.
        HttpApiCallerFactory.clearCache(
                ConfigurationFactory.entity(fragment.getContext()),
                UserProgramService.class
        );
    }

    public final void saveStatus(final MatchTransportStateEntity.Status status, final BaseFragment fragment) {
        // The state is changed in place before the request, so anything holding this attendee sees
        // the new status even if the activity check below ends the flow.
        attendee.matchTransportState.status = status;
        attendee.matchTransportState.updateBy = MatchTransportStateEntity.UpdateBy.SELF;
        // MatchTransport takes personId first and then matchId and teamId, an order that differs
        // from MatchPresence.
        MatchTransport matchTransport = new MatchTransport(attendee.personId, matchId, teamId, attendee.matchTransportState);

        Activity activity = fragment.getActivity();
        if (activity == null) return;

        // The dialog is not cancelable, so the user cannot dismiss it while the save runs. It is
        // closed in onBeforeCallback.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
        // The request runs on an IO thread with callbacks on the main thread. The fragment's
        // auto-dispose converter ends the subscription.
        HttpApiCallerFactory.entity(activity, true).create(MatchTransportService.class)
                .updateMatchTransport(matchTransport)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(fragment.autoDisposeConverter())
                .subscribe(new BaseObserver<MatchTransport>() {
                    @Override
                    public Context getContextForObserver() {
                        return fragment.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(MatchTransport result) {
                        onTransportSaved(result);
                    }

                    private void onTransportSaved(MatchTransport result) {
                        MatchTransportFlow.this.updated = true;

                        String statusText = activity.getString(R.string.match_transport_empty);
                        // status here is the saveStatus parameter, which shadows the field. Any
                        // status other than DRIVE, LIFT or SELF is logged with the empty label.
                        switch (status) {
                            case DRIVE:
                                statusText = activity.getString(R.string.match_transport_drive);
                                break;
                            case LIFT:
                                statusText = activity.getString(R.string.match_transport_lift);
                                break;
                            case SELF:
                                statusText = activity.getString(R.string.match_transport_self);
                                break;
                        }

                        AnalyticsLogger.logAvailability(fragment.getClass().getSimpleName(),
                                String.valueOf(activity.getTitle()), statusText, MatchTransportFlow.this.matchId);

                        // Caches are cleared before the broadcast, so a receiver that reloads on
                        // it does not get cached pre-save data.
                        clearCaches(fragment);
                        sendBroadcastTransport(fragment);
                    }
                });
    }
}
