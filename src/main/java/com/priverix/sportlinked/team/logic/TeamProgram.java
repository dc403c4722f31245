/*
 * Holds a team's program as four inherited lists (matches, announcements, club Sportlink matches
 * and club tournaments) and slices it for display. getPools builds the selectable filter pools
 * from the match pools, plus a club-matches pool and an announcements pool when those lists have
 * entries. applyFilters then maps a chosen pool back to the items it covers. It uses
 * getMatchesForTeam to keep only matches in which the given team plays.
 */
package com.priverix.sportlinked.team.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.team.datamodel.TeamProgramEntity;

import java.util.ArrayList;
import java.util.List;

public class TeamProgram extends TeamProgramEntity {

    public TeamProgram(@NonNull List<ProgramItemMatch> programItemMatchList,
                       @NonNull List<ProgramItemAnnouncement> programItemAnnouncementList,
                       @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList,
                       @NonNull List<ProgramItemClubTournament> programItemClubTournamentList) {
        super(programItemMatchList, programItemAnnouncementList, programItemMatchSportlinkClubList, programItemClubTournamentList);
    }

    /**
     * A null team returns the stored list itself rather than a copy. Otherwise a new list holds
     * the matches where the team equals the home or the away team.
     */
    public final List<ProgramItemMatch> getMatchesForTeam(Team team) {
        if(team==null){
            return programItemMatchList;
        }
        List<ProgramItemMatch> ret = new ArrayList<>();
        for (ProgramItemMatch programItemMatch : programItemMatchList) {
            if (programItemMatch.match.homeTeam.equals(team)
                    || programItemMatch.match.awayTeam.equals(team)) {
                ret.add(programItemMatch);
            }
        }
        return ret;
    }

    /**
     * A null pool means no filter: announcements, club matches and the team's matches are added in
     * that order. Club tournaments are never returned by any branch.
     */
    public List<? extends ProgramItem> applyFilters(Pool pool, Team team, Context context) {
        List<ProgramItem> filters = new ArrayList<>();
        if (pool == null) {
            filters.addAll(programItemAnnouncementList);
            filters.addAll(programItemMatchSportlinkClubList);
            filters.addAll(getMatchesForTeam(team));
        } else if (pool.poolId.intValue() == Pool.SPORTLINKCLUB_MATCHES_POOLID) {
            // special pool id that selects the club's Sportlink matches
            filters.addAll(programItemMatchSportlinkClubList);
        } else if (pool.className != null && pool.className.contains(context.getString(R.string.announcements))) {
            filters.addAll(programItemAnnouncementList);
        } else {
            // A regular pool keeps only the team's matches whose pool equals the chosen one.
            for (ProgramItemMatch programItemMatch : getMatchesForTeam(team)) {
                if (pool.equals(programItemMatch.match.pool)) {
                    filters.add(programItemMatch);
                }
            }
        }
        return filters;
    }

    public List<Pool> getPools(Context context) {
        List<Pool> ret = new ArrayList<>();
        // Pools are taken from the sorted matches, and duplicates are dropped through Pool.equals,
        // so each pool appears once, in the position of its first sorted match.
        for (ProgramItemMatch programItemMatch : PoolExtension.sortTeamProgramMatches(programItemMatchList)) {
            if (!ret.contains(programItemMatch.match.pool)) { //Note: equals implementation
                ret.add(programItemMatch.match.pool);
            }
        }
        // The club-matches pool and the announcements pool are appended after all match pools, and
        // only when their lists have entries.
        if (!programItemMatchSportlinkClubList.isEmpty()) {
            ret.add(Pool.getSportlinkClubMatchesPool(context));
        }
        if (!programItemAnnouncementList.isEmpty()) {
            Pool announcements = new Pool(PoolEntity.CompetitionKind.DEFAULT_COMPETITION, context.getString(R.string.announcements), Integer.MAX_VALUE - 3, "", Pool.ANNOUNCEMENTS_POOL_ID);
            // className is set to the localized name so that applyFilters can match this pool by
            // text.
            announcements.className = announcements.poolName;
            ret.add(announcements);
        }

        return ret;
    }

    /**
     * Returns true only when all four lists are empty, so announcements or tournaments alone count
     * as found items.
     */
    public boolean isNoMatchesFound(){
        return (programItemAnnouncementList.isEmpty() &&
                programItemMatchList.isEmpty() &&
                programItemMatchSportlinkClubList.isEmpty() &&
                programItemClubTournamentList.isEmpty());
    }
}
