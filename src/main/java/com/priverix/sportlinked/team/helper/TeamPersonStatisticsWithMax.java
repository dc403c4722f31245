/*
 * Lets any holder of a person statistics list ask whether a given person has the top value in one
 * statistic column.
 */
package com.priverix.sportlinked.team.helper;

import com.priverix.sportlinked.team.logic.TeamPersonStatistics;

import java.util.ArrayList;
import java.util.List;

public interface TeamPersonStatisticsWithMax {
    List<TeamPersonStatistics> getList();

    default boolean isMax(TeamPersonStatistics t, int idx) {
        List<TeamPersonStatistics> list = new ArrayList<>();
        // Starting at 1e-7 means a value must exceed about that to count, so when all values are 0
        // nobody is a max. Example: values 3, 5, 5 keep both fives as tied maxima.
        double max = 1e-7;

        for (TeamPersonStatistics tps : getList()) {
            double value = tps.statisticList.get(idx).value;
            if (Math.abs(value - max) < 1e-7) {
                list.add(tps);
            } else if (value > max) {
                list.clear();
                list.add(tps);
                max = value;
            }
        }

        for (TeamPersonStatistics tps : list) {
            if (tps.equals(t)) {
                return true;
            }
        }
        return false;
    }
}
