package com.priverix.sportlinked.user;

import com.priverix.sportlinked.person.PersonTeamsFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.logic.PersonCompetitionData;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.TeamMatchEventStatistics;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;
import com.priverix.sportlinked.user.logic.UserCompetitionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules on the teams of the user's environment.
 */
public final class TeamLogicExtensions {

    private TeamLogicExtensions() {
    }

    /**
     * The guest-team elements in which the perspective's own person has statistics above zero in
     * the element's pool; guest teams the person has not played for are left out.
     */
    public static List<UserTeamsFragment.UserChildTeamSubElement> filterGuestTeamsWithNoStatistics(List<UserTeamsFragment.UserChildTeamSubElement> elements) {
        List<UserTeamsFragment.UserChildTeamSubElement> output = new ArrayList<>();
        for (UserTeamsFragment.UserChildTeamSubElement element : elements) {
            UserTeamsFragment.TeamSubElement sub = element.teamSubElement;
            if (sub == null || !(sub.team instanceof UserCompetitionData.GuestTeams) || sub.pool == null || sub.teamMatchEventStatistics == null) {
                continue;
            }
            Person person = element.userChildPerspective.getPerson();
            for (TeamPersonStatistics statistics : sub.teamMatchEventStatistics.getTeamPersonStatisticsForPool(sub.pool).getList()) {
                if (person != null && person.equals(statistics) && !statistics.statisticList.isEmpty() && statistics.statisticList.get(0).value > 0) {
                    output.add(element);
                    break;
                }
            }
        }
        return output;
    }

    /**
     * A person's guest-team elements (teams that are not their own) in which that person has
     * statistics above zero in one of the element's pools.
     */
    public static List<PersonTeamsFragment.TeamElement> filterGuestTeamsWithNoStatistics(List<PersonTeamsFragment.TeamElement> elements, String personId) {
        List<PersonTeamsFragment.TeamElement> output = new ArrayList<>();
        for (PersonTeamsFragment.TeamElement element : elements) {
            if (element.team instanceof PersonCompetitionData.PersonTeam || element.teamMatchEventStatistics == null) {
                continue;
            }
            if (element.poolList.stream().anyMatch(pool -> hasPlayed(element.teamMatchEventStatistics, pool.x, personId))) {
                output.add(element);
            }
        }
        return output;
    }

    private static boolean hasPlayed(TeamMatchEventStatistics teamStatistics, Pool pool, String personId) {
        for (TeamPersonStatistics statistics : teamStatistics.getTeamPersonStatisticsForPool(pool).getList()) {
            if (statistics.personId.equals(personId) && !statistics.statisticList.isEmpty() && statistics.statisticList.get(0).value > 0) {
                return true;
            }
        }
        return false;
    }
}
