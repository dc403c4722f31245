/*
 * Answers queries over one tournament program's list of match items: ordering by start time then
 * pool, splitting a sorted list into runs of the same pool, filtering by pool and own team,
 * listing distinct pools, and checking for own matches. The instance methods read the list held by
 * the entity superclass. groupPerPool is static and sorts whatever list it is given in place.
 * filter relies on isRelatedToPool, which follows each item's home and away parent ids back
 * through the same list, so a match whose parent is the pool, or a match that leads back to the
 * pool, counts as belonging to it.
 */
package com.priverix.sportlinked.club.tournament.logic;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.datamodel.ClubTournamentProgramEntity;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubTournamentProgram extends ClubTournamentProgramEntity {
    public ClubTournamentProgram(@NonNull String programId, @NonNull List<ProgramItemTournamentMatch> programItemTournamentMatchList) {
        super(programId, programItemTournamentMatchList);
    }

    /**
     * Orders by the server timestamp converted to Unix time, earliest first, and uses the pool id,
     * ascending, only when the times are equal. Example: two items at the same time with pool ids
     * 3 and 5 give 3 - 5 = -2, so the pool 3 item sorts first.
     */
    public static int compareByTimeAndPool(ProgramItemTournamentMatch o1, ProgramItemTournamentMatch o2) {
        int timeDiff = Long.compare(DateUtil.toUnixTimestampFromServerTimestamp(o1.timestamp), DateUtil.toUnixTimestampFromServerTimestamp(o2.timestamp));

        if (timeDiff == 0) {
            return o1.match.pool.poolId - o2.match.pool.poolId;
        }

        return timeDiff;
    }

    static public List<List<ProgramItemTournamentMatch>> groupPerPool(List<ProgramItemTournamentMatch> programItemTournamentMatchList) {
        // Sorts the caller's list in place, so the caller sees the new order afterwards; the
        // grouping below depends on this order.
        Collections.sort(programItemTournamentMatchList, (o1, o2) -> compareByTimeAndPool(o1, o2));

        List<List<ProgramItemTournamentMatch>> grouping = new ArrayList<>();

        for (ProgramItemTournamentMatch item : programItemTournamentMatchList) {
            // A new group starts whenever the pool differs from the pool of the last group's first
            // item, so groups are runs rather than one per pool. Example: sorted pools 1,1,2,1
            // give groups [1,1], [2], [1]. An empty input returns an empty list.
            if (grouping.isEmpty() ||
                    !item.match.pool.poolId.equals(grouping.get(grouping.size() - 1).get(0).match.pool.poolId)) {
                final List<ProgramItemTournamentMatch> list = new ArrayList<>();
                grouping.add(list);
            }
            grouping.get(grouping.size() - 1).add(item);
        }

        return grouping;
    }

    public final boolean isRelatedToPool(final ProgramItemTournamentMatch item, final Pool pool) {
        // Both parent ids must be set; if either is null the item counts as unrelated, even when
        // the other one names the pool.
        if (item.homeParentId != null &&
                item.awayParentId != null) {
            // A parent id can be the pool id in string form, and a direct hit ends the search.
            if (item.homeParentId.equals(pool.poolId.toString()) ||
                    item.awayParentId.equals(pool.poolId.toString())) {
                return true;
            }

            // Otherwise a parent id can be another item's public match id, and the search recurses
            // into that item; it ends only while the parent links never loop back to an item
            // already on the path.
            for (ProgramItemTournamentMatch otherItem : programItemTournamentMatchList) {
                if (item.homeParentId.equals(otherItem.match.publicMatchId) ||
                        item.awayParentId.equals(otherItem.match.publicMatchId)) {
                    if (isRelatedToPool(otherItem, pool)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public List<ProgramItemTournamentMatch> filter(@Nullable Pool pool, boolean onlyMyTeam) {
        final List<ProgramItemTournamentMatch> filteredItems = new ArrayList<>();

        for (ProgramItemTournamentMatch item : programItemTournamentMatchList) {
            // An item is kept only if it passes both checks: own-team filtering when it is
            // requested, then the pool check, which keeps every item when the pool is null.
            if ((onlyMyTeam && !item.ownMatch)) {
                // Do not include this match
            } else if (pool != null && !pool.equals(item.match.pool) && !isRelatedToPool(item, pool)) {
                // Do not include this match because it's not related to the selected pool
            } else {
                filteredItems.add(item);
            }
        }

        return filteredItems;
    }

    /**
     * Collects distinct pools in order of first appearance, comparing with Pool.equals through
     * contains; an empty program gives an empty list.
     */
    public List<Pool> getPools() {
        final List<Pool> pools = new ArrayList<>();

        for (ProgramItemTournamentMatch programItem : programItemTournamentMatchList) {
            if (!pools.contains(programItem.match.pool)) {
                pools.add(programItem.match.pool);
            }
        }

        return pools;
    }

    /**
     * Stops at the first own match; an empty list gives false.
     */
    public boolean hasOwnMatches() {
        for (ProgramItemTournamentMatch programItem : programItemTournamentMatchList) {
            if (programItem.ownMatch) {
                return true;
            }
        }

        return false;
    }

    public static class ProgramItemTournamentMatch extends ProgramItemTournamentMatchEntity {
        public static final String IS_CLUBTOURNAMENT_MATCH = "IS_CLUBTOURNAMENT_MATCH";

        public ProgramItemTournamentMatch(@NonNull String programTournamentId,
                                          @NonNull String timestamp,
                                          @NonNull Match match,
                                          @NonNull Boolean ownMatch,
                                          @NonNull Boolean visible,
                                          @NonNull Boolean infoAvailable,
                                          @NonNull String location) {
            super(programTournamentId, timestamp, match, ownMatch, visible, infoAvailable, location);
        }

        @Override
        public String getDetailsLabel(Activity activity) {
            // Builds "className-poolName" and appends the location after ", " when both exist.
            // Example: class U12, pool A and location Field 3 give "U12-A, Field 3"; with no pool
            // the result is "Field 3"; with neither it is an empty string.
            String label = "";

            // pool label
            if (match.pool != null) {
                label = match.pool.className + "-" + match.pool.poolName;
            }

            // location label
            if (!TextUtils.isEmpty(location)) {
                // The separator is added only after a pool label, so a location on its own gets no
                // leading comma.
                if (!TextUtils.isEmpty(label)) {
                    label += ", ";
                }
                label += location;
            }

            return label;
        }
    }
}
