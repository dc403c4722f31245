/*
 * Turns a team person's presence state into a presence row: the person fields come from
 * PersonViewModel, and each of the three status images gets a drawable id that the view holder
 * sets as its background.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;

/**
 * A row of the team manager's presence list: the person and the three status images, the chosen
 * one on its colour.
 */
public class MatchPresencePersonViewModel extends PersonViewModel {
    public final MatchPresenceList.TeamPersonAttendee teamPersonAttendee;
    public final int presentBackgroundId;
    public final int reserveBackgroundId;
    public final int absentBackgroundId;

    public MatchPresencePersonViewModel(MatchPresenceList.TeamPersonAttendee teamPersonAttendee, boolean isScrolling) {
        super(teamPersonAttendee, isScrolling);
        this.teamPersonAttendee = teamPersonAttendee;
        MatchPresenceStateEntity.Status status = teamPersonAttendee.matchPresenceState.status;
        // Only the image matching the status gets its colour (valid, alert or invalid); the others
        // stay grey, and a status outside these three leaves all of them grey.
        presentBackgroundId = status == MatchPresenceStateEntity.Status.PRESENT ? R.drawable.circle_valid : R.drawable.circle_grey;
        reserveBackgroundId = status == MatchPresenceStateEntity.Status.RESERVE ? R.drawable.circle_alert : R.drawable.circle_grey;
        absentBackgroundId = status == MatchPresenceStateEntity.Status.ABSENT ? R.drawable.circle_invalid : R.drawable.circle_grey;
    }

    public String getFunctionText() {
        return teamPersonAttendee.teamPersonFunction.functionDescription;
    }

    public int getFunctionVisibility() {
        // TextUtils.isEmpty also covers null, so a missing function description hides the line
        // instead of leaving an empty gap.
        return TextUtils.isEmpty(getFunctionText()) ? View.GONE : View.VISIBLE;
    }
}
