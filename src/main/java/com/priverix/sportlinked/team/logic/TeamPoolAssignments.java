/*
 * Picks from a team's pool assignments those whose publishing is restricted and orders them
 * grouped by publish type. Each step of getSortedTeamPoolListByPublishType is a public static
 * helper, so the filter and both sort keys can be used on their own.
 */
package com.priverix.sportlinked.team.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.datamodel.PoolAssignmentEntity;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.team.datamodel.TeamPoolAssignmentsEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class TeamPoolAssignments extends TeamPoolAssignmentsEntity {
    public TeamPoolAssignments(@NonNull List<TeamPool> teamPoolList) {
        super(teamPoolList);
    }

    public static class TeamPool extends TeamPoolEntity {
        public TeamPool(@NonNull PoolEntity.CompetitionKind competitionKind, @NonNull String name, @NonNull Integer sortOrder, @NonNull String description, @NonNull Long poolId, @NonNull PoolAssignment poolAssignment) {
            super(competitionKind, name, sortOrder, description, poolId, poolAssignment);
        }
    }

    public List<TeamPool> getSortedTeamPoolListByPublishType() {
        // Stream sorting is stable on an ordered list, so the second sort groups by publish type
        // in PublishType's declaration order while keeping date order within each group. Swapping
        // the two sorted calls would lose the date order.
        return teamPoolList.stream()
            .filter((p) -> isPublishRestricted(p))
            .sorted((t1, t2) -> comparePublishDates(t1, t2))
            .sorted(Comparator.comparing((o) -> getPublishType(o)))
            .collect(Collectors.toList());
    }

    public static boolean isPublishRestricted(TeamPool teamPool) {
        // Every type other than ALL counts as restricted, a null publishType included.
        return teamPool.poolAssignment.publishType != PoolAssignmentEntity.PublishType.ALL;
    }

    public static int comparePublishDates(TeamPool teamPool1, TeamPool teamPool2) {
        String comparePublishDate1 = teamPool1.poolAssignment.publishDate;
        String comparePublishDate2 = teamPool2.poolAssignment.publishDate;
        // TextUtils.isEmpty treats null and "" alike. Example: no date against a set date gives
        // Boolean.compare(false, true) = -1.
        if (TextUtils.isEmpty(comparePublishDate1) || TextUtils.isEmpty(comparePublishDate2)) {
            // A pool without a publish date goes first; two without are equal.
            return Boolean.compare(!TextUtils.isEmpty(comparePublishDate1), !TextUtils.isEmpty(comparePublishDate2));
        }
        // Both dates must parse through DateUtil.toUnixTimestamp. Equal times give 0 and keep the
        // earlier list order.
        return Long.compare(DateUtil.toUnixTimestamp(comparePublishDate1), DateUtil.toUnixTimestamp(comparePublishDate2));
    }

    public static PoolAssignmentEntity.PublishType getPublishType(TeamPool teamPool) {
        return teamPool.poolAssignment.publishType;
    }
}
