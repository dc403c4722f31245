/*
 * Checks the two orderings PoolExtension offers for pools, which are judged only by their previous
 * and next match dates. Each test gives a scrambled list and compares the result with the exact
 * expected sequence, tie-breaks and missing dates included.
 */
package com.priverix.sportlinked.pool;

import static org.junit.Assert.assertEquals;

import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The orders in which pools are listed: by their coming match, or by their latest played match.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolSortingTest {

    /**
     * The id becomes both the name suffix and the pool id, and the sort order is fixed at 1, so
     * only the two dates differ; dates are ISO strings, and null means there is no such match.
     */
    private static Pool pool(long id, String previous, String next) {
        Pool pool = new Pool(PoolEntity.CompetitionKind.DEFAULT_COMPETITION, "P" + id, 1, "", id);
        pool.previousMatchDate = previous;
        pool.nextMatchDate = next;
        return pool;
    }

    @Test
    public void comingMatchFirstThenLatestPlayedWithUndatedLast() {
        Pool soon = pool(1, "2026-12-01", "2026-12-20");
        Pool later = pool(2, "2026-12-05", "2027-01-10");
        Pool laterButNewer = pool(3, "2026-12-10", "2027-01-10");
        Pool noNext = pool(4, "2026-12-12", null);

        // Worked order: soon has the earliest next date, 2026-12-20. The next two tie on
        // 2027-01-10, and the tie goes to the newer previous date, so 2026-12-10 comes before
        // 2026-12-05. noNext has no next date and ends last.
        assertEquals(Arrays.asList(soon, laterButNewer, later, noNext),
                PoolExtension.sortPoolsByNextMatchDatePreviousMatchDateDescending(Arrays.asList(noNext, later, soon, laterButNewer)));
    }

    @Test
    public void latestPlayedFirstThenComingMatchWithNeverPlayedLast() {
        Pool latest = pool(1, "2026-12-12", null);
        Pool earlierSoon = pool(2, "2026-12-01", "2026-12-20");
        Pool earlierLater = pool(3, "2026-12-01", "2027-01-10");
        Pool neverPlayed = pool(4, null, "2026-12-18");
        List<Pool> input = Arrays.asList(neverPlayed, earlierLater, latest, earlierSoon);

        // Worked order: latest has the newest previous date, 2026-12-12. The two 2026-12-01 pools
        // tie, and the tie goes to the earlier next date, so 2026-12-20 comes before 2027-01-10.
        // neverPlayed has no previous date and ends last.
        assertEquals(Arrays.asList(latest, earlierSoon, earlierLater, neverPlayed),
                PoolExtension.sortPoolsByPreviousMatchDateDescendingNextMatchDate(input));
    }
}
