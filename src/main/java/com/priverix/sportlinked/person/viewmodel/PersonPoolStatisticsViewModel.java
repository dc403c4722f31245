/*
 * Turns one pool's statistics for a person into three parallel lists of display strings and flags.
 * There is one entry per statistic in list order, and readers take matching entries by index.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.app.Activity;

import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolCompetitionData;
import com.priverix.sportlinked.team.helper.TeamPersonStatisticsWithMax;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's statistics in one pool of a team: per statistic its name, the person's value and
 * whether that value is the team's highest.
 */
public class PersonPoolStatisticsViewModel {
    public final String poolName;
    public final List<String> names = new ArrayList<>();
    public final List<String> values = new ArrayList<>();
    public final List<Boolean> highest = new ArrayList<>();

    public PersonPoolStatisticsViewModel(TeamPersonStatistics statistics, TeamPersonStatisticsWithMax teamStatistics, Team team, Pool pool,
                                         PoolCompetitionData poolCompetitionData, Activity activity) {
        poolName = pool.poolName;
        for (int i = 0; i < statistics.statisticList.size(); i++) {
            TeamPersonStatistics.Statistic statistic = statistics.statisticList.get(i);
            // A null name becomes an empty header text.
            names.add(statistic.name != null ? statistic.name : "");
            // Whole numbers lose their decimal part, so 3.0 becomes "3", while 2.5 stays "2.5".
            values.add(statistic.value == Math.rint(statistic.value) ? String.valueOf((long) statistic.value) : String.valueOf(statistic.value));
            // The flag comes from teamStatistics.isMax for the same index, which keeps highest
            // aligned with values.
            highest.add(teamStatistics.isMax(statistics, i));
        }
    }
}
