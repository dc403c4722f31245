/*
 * Adds display logic to the pool assignment data: a same-day accessor, and a text telling who may
 * see an assignment so far, built from string resources and the publish date.
 */
package com.priverix.sportlinked.pool.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.DateUtil;

public class PoolAssignment extends PoolAssignmentEntity {

    public boolean isSameDay() {
        return sameDay;
    }

    /**
     * For an assignment not yet published to everyone: to whom it is shown so far, and from when
     * everyone sees it; "" for a published one.
     */
    public String getSpecialText(Context context, PoolAssignment assignment) {
        // Reads only the assignment passed in, never this object's own fields.
        if (assignment.publishType == PublishType.ALL) {
            return "";
        }
        // CLUBS picks the clubs-only text; any other restricted type, here TEAM_MANAGERS, picks
        // the team-managers text.
        String shownTo = context.getString(assignment.publishType == PublishType.CLUBS
                ? R.string.club_pool_assignment_clubs_only : R.string.club_pool_assignment_team_managers_only);
        // TextUtils.isEmpty covers both a null and an empty date; in either case only the audience
        // text is returned.
        if (TextUtils.isEmpty(assignment.publishDate)) {
            return shownTo;
        }
        // The date goes through DateUtil with pattern d MMMM yyyy, giving a day number, full month
        // name and four-digit year, joined to the audience text by one space.
        return shownTo + " " + context.getString(R.string.club_pool_assignment_public_from,
                DateUtil.createClientDateString(assignment.publishDate, "d MMMM yyyy"));
    }

    public static class TeamInPoolAssignment extends Team {
        public TeamInPoolAssignment(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description,
                                    @NonNull String shortName, @NonNull Boolean isActive, @NonNull Gender gender, @NonNull Club club) {
            super(publicTeamId, name, id, description, shortName, isActive, gender, club);
        }
    }
}
