/*
 * Links a presence button to the presence flow. When the task overview arrives, it looks up the
 * perspective's person among the attendees and runs MatchPresenceFlowMyTeam on the fragment with
 * that match, team and chosen status. A failed or refused load does nothing.
 */
package com.priverix.sportlinked.home;

import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.presence.helper.MatchPresenceFlowMyTeam;

public class PresenceStatusCallback implements TaskOverviewCallback
{
    public final NextMatchFragment fragment;
    public final MatchPresenceStateEntity.Status status;

    public PresenceStatusCallback(NextMatchFragment fragment, MatchPresenceStateEntity.Status status)
    {
        this.fragment = fragment;
        this.status = status;
    }

    @Override
    public void onOverviewLoaded(MatchTeamTaskOverview matchTeamTaskOverview, String publicMatchId, String publicTeamId)
    {
        // The attendee may be null when the person is not listed, and it is passed on as is.
        new MatchPresenceFlowMyTeam(publicMatchId, publicTeamId, matchTeamTaskOverview, matchTeamTaskOverview.getAttendeeForPersonId(NextMatchFragment.getPerspective(fragment).getPerson().personId), status).execute(fragment);
    }

    @Override
    public void onLoadFailed()
    {

    }
}
