/*
 * Checks Pool's natural ordering, its equality, the three synthetic pools built from a Context,
 * and the display names of competition kinds. The sorting tests put pools into mutable lists and
 * run Collections.sort, then compare against exact sequences. Labels are checked against app
 * string resources, not literal text.
 */
package com.priverix.sportlinked.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Synthetic pools, pool order and competition kinds.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The sort order is boxed, so null can be passed to model a pool without one.
     */
    private static Pool pool(long id, Integer sortOrder) {
        return new Pool(PoolEntity.CompetitionKind.DEFAULT_COMPETITION, "P" + id, sortOrder, "", id);
    }

    @Test
    public void syntheticPoolsSortAfterRegularOnesInTheirOwnOrder() {
        Pool finalized = Pool.getFinalizedMatchesPool(context);
        Pool club = Pool.getSportlinkClubMatchesPool(context);
        Pool unbound = Pool.getUnboundMatchesPool(context);
        Pool negative = pool(5, -1);
        // The input is deliberately scrambled so that the sort, not the insertion order, yields
        // the expected sequence.
        List<Pool> pools = new ArrayList<>(Arrays.asList(finalized, club, pool(1, 3), unbound, negative));

        Collections.sort(pools);

        // Regular pools come first by sort order: -1 before 3, the latter fetched as pools.get(1)
        // because it has no variable. The synthetic pools follow in the fixed order unbound, club,
        // finalized.
        assertEquals(Arrays.asList(negative, pools.get(1), unbound, club, finalized), pools);
        assertEquals(context.getString(R.string.official_matches), finalized.poolName);
        // The finalized pool's object id is Integer.MAX_VALUE written as a string.
        assertEquals(String.valueOf(Integer.MAX_VALUE), finalized.getObjectId());
        // Two different synthetic pools must not compare equal.
        assertNotEquals(finalized, club);
    }

    @Test
    public void missingSortOrderKeepsInputOrderAndEqualityIsByPoolId() {
        Pool first = pool(1, null);
        Pool second = pool(2, 1);
        List<Pool> pools = new ArrayList<>(Arrays.asList(first, second));
        // Collections.sort is stable, so the unchanged order shows that a null sort order compares
        // as equal rather than as smaller or larger.
        Collections.sort(pools);
        assertEquals(Arrays.asList(first, second), pools);

        Pool renamed = new Pool(PoolEntity.CompetitionKind.TROPHY_COMPETITION, "other", 9, "", 1L);
        // Equality looks only at the pool id (1), ignoring the differing kind, name and sort
        // order.
        assertEquals(first, renamed);
    }

    @Test
    public void competitionKindNamesFallBackForKindsWithoutName() {
        Pool trophy = new Pool(PoolEntity.CompetitionKind.TROPHY_COMPETITION, "T", 1, "", 7L);
        Pool tournament = new Pool(PoolEntity.CompetitionKind.TOURNAMENT_COMPETITION, "T", 1, "", 8L);

        assertEquals(context.getString(R.string.trophy), trophy.getCompetitionKindName(context));
        assertEquals(context.getString(R.string.trophy_filters), trophy.getCompetitionKindNameForFiltering(context));
        // Tournament has no name of its own, so both the display and the filtering label fall back
        // to the unknown-kind strings.
        assertEquals(context.getString(R.string.unknown_competitionkind), tournament.getCompetitionKindName(context));
        assertEquals(context.getString(R.string.unknown_competitionkind_filters), tournament.getCompetitionKindNameForFiltering(context));
    }
}
