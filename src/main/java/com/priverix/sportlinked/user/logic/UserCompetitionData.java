/*
 * Holds what the user has in competitions: their own teams, guest teams, whether they have
 * memberships, whether they are a union official, and their official match results. The team and
 * manager queries each scan userTeamList in a straight line and return on the first match, so an
 * empty list always gives false. Guest teams are never checked by these queries. The official-menu
 * check combines a feature toggle with the union-official flag and the results list.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.datamodel.UserCompetitionDataEntity;

import java.util.List;

public class UserCompetitionData extends UserCompetitionDataEntity {
    public static final String USERCOMPETITIONDATA_UPDATED = "USERCOMPETITIONDATA_UPDATED";

    public static class UserTeam extends UserTeamEntity {
        public UserTeam(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String localTeamName, @NonNull String teamCode, @NonNull String sport, @NonNull Boolean isTeamManager, @NonNull TeamEntity.Gender gender, @NonNull Club club, @NonNull Integer teamOrder, @NonNull Boolean isOwnTeam) {
            super(publicTeamId, teamName, localTeamName, teamCode, sport, isTeamManager, gender, club, teamOrder, isOwnTeam);
        }
    }
    public static class GuestTeams extends GuestTeamsEntity {
        public GuestTeams(@NonNull String publicTeamId, @NonNull String teamName, @NonNull String localTeamName, @NonNull String teamCode, @NonNull String sport, @NonNull Boolean isTeamManager, @NonNull TeamEntity.Gender gender, @NonNull Club club, @NonNull Integer teamOrder, @NonNull Boolean isOwnTeam) {
            super(publicTeamId, teamName, localTeamName, teamCode, sport, isTeamManager, gender, club, teamOrder, isOwnTeam);
        }
    }

    public UserCompetitionData(@NonNull Boolean hasMemberships, @NonNull Boolean isUnionOfficial, @NonNull List<UserTeam> userTeamList, @NonNull List<GuestTeams> guestTeamsList, @NonNull MatchResults officialMatchResults) {
        super(hasMemberships, isUnionOfficial, userTeamList, guestTeamsList, officialMatchResults);
    }

    public boolean isOwnTeam(String publicTeamId) {
        // Entries are read as Team, so UserTeam is a Team subtype. A team that appears only in the
        // guest list is not counted as owned.
        for(Team userTeam : userTeamList) {
            if(userTeam.publicTeamId.equals(publicTeamId))
                return true;
        }
        return false;
    }

    public boolean isTeamManager() {
        for(UserTeam userTeam : userTeamList) {
            // True if the user manages at least one team of their own, whichever team that is.
            if(userTeam.isTeamManager)
                return true;
        }
        return false;
    }

    public boolean isTeamManagerForTeam(String publicTeamId) {
        for(UserTeam userTeam : userTeamList) {
            // Both conditions have to hold on the same entry, so managing team A and belonging to
            // team B gives false for B.
            if(userTeam.isTeamManager && userTeam.publicTeamId.equals(publicTeamId))
                return true;
        }
        return false;
    }

    public boolean showOfficialMenuForClubOfficial(){
        // All three must hold: the CLUB_OFFICIAL_MENU toggle is on, the user is not a union
        // official, and there is at least one official match result.
        return FeatureToggle.CLUB_OFFICIAL_MENU.isEnabled() && !isUnionOfficial && !officialMatchResults.matchResultList.isEmpty();
    }
}
