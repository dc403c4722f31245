/*
 * Models a competition pool as a PoolEntity that sorts by sortOrder and can be stored as a
 * favorite through Favoritable. Besides regular pools built from server data, three static
 * factories create synthetic pools whose ids and sort orders sit at the top of the int range, so
 * they sort after any pool with a smaller sortOrder. Equality depends only on poolId. Two parallel
 * getters turn competitionKind into localized text, one for display and one for filter lists.
 */
package com.priverix.sportlinked.pool.logic;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Pool extends PoolEntity implements Comparable<Pool>, Favoritable {
    /**
     * Reserved ids are stored as long but kept within the int range. A regular pool with one of
     * these ids would count as equal to the matching synthetic pool under equals.
     * ANNOUNCEMENTS_POOL_ID has no factory in this class.
     */
    public static final long FINALIZED_MATCHES_POOLID = Integer.MAX_VALUE;
    public static final long SPORTLINKCLUB_MATCHES_POOLID = Integer.MAX_VALUE - 1;
    public static final long UNBOUND_MATCHES_POOLID = Integer.MAX_VALUE - 2;
    public static final long ANNOUNCEMENTS_POOL_ID = Integer.MAX_VALUE - 3;

    public Pool(
            @NonNull CompetitionKind competitionKind,
            @NonNull String name,
            @NonNull Integer sortOrder,
            @NonNull String description,
            @NonNull Long poolId
    ) {
        super(competitionKind, name, sortOrder, description, poolId);
    }

    /**
     * Synthetic pools with reserved ids, used to group matches that do not belong to a regular pool.
     */
    public static Pool getFinalizedMatchesPool(Context context) {
        // The sort order equals the id. Ascending order among the three synthetic pools is
        // therefore unbound (MAX_VALUE - 2), then sport link club (MAX_VALUE - 1), then finalized
        // (MAX_VALUE). Each gets an empty description and DEFAULT_COMPETITION.
        return new Pool(PoolEntity.CompetitionKind.DEFAULT_COMPETITION, context.getString(R.string.official_matches), Integer.MAX_VALUE, "", FINALIZED_MATCHES_POOLID);
    }

    public static Pool getSportlinkClubMatchesPool(Context context) {
        return new Pool(CompetitionKind.DEFAULT_COMPETITION, context.getString(R.string.sportlinkclubmatch), Integer.MAX_VALUE - 1, "", SPORTLINKCLUB_MATCHES_POOLID);
    }

    public static Pool getUnboundMatchesPool(Context context) {
        return new Pool(CompetitionKind.DEFAULT_COMPETITION, context.getString(R.string.unbound_matches), Integer.MAX_VALUE - 2, "", UNBOUND_MATCHES_POOLID);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Two pools are equal when their poolId values are equal, whatever their name or sort
        // order. A non-Pool argument falls back to PoolEntity's equals.
        return obj instanceof Pool ? this.poolId.equals(((Pool) obj).poolId) : super.equals(obj);
    }

    public String getCompetitionKindName(Context context) {
        // Any kind not listed falls to the unknown label. getCompetitionKindNameForFiltering
        // repeats this switch with the _filters strings, so a new kind needs a case in both.
        switch (competitionKind) {
            case TROPHY_COMPETITION:
                return context.getString(R.string.trophy);
            case FRIENDLY_COMPETITION:
                return context.getString(R.string.friendly);
            case POST_COMPETITION:
                return context.getString(R.string.post_competition);
            case DEFAULT_COMPETITION:
                return context.getString(R.string.competition);
            case YOUTH_COMPETITION:
                return context.getString(R.string.youth_competition);
            case EUROPEAN_COMPETITION:
                return context.getString(R.string.european_competition);
            case FOREIGN_COMPETITION:
                return context.getString(R.string.foreign_competition);
            default:
                return context.getString(R.string.unknown_competitionkind);
        }
    }

    public String getCompetitionKindNameForFiltering(Context context) {
        switch (competitionKind) {
            case TROPHY_COMPETITION:
                return context.getString(R.string.trophy_filters);
            case FRIENDLY_COMPETITION:
                return context.getString(R.string.friendly_filters);
            case POST_COMPETITION:
                return context.getString(R.string.post_competition_filters);
            case DEFAULT_COMPETITION:
                return context.getString(R.string.competition_filters);
            case YOUTH_COMPETITION:
                return context.getString(R.string.youth_competition_filters);
            case EUROPEAN_COMPETITION:
                return context.getString(R.string.european_competition_filters);
            case FOREIGN_COMPETITION:
                return context.getString(R.string.foreign_competition_filters);
            default:
                return context.getString(R.string.unknown_competitionkind_filters);
        }
    }

    @NonNull
    @Override
    public String getObjectId() {
        // Favorites identify a pool by the decimal text of poolId, paired with ObjectType.POOL.
        // For example, poolId 42 gives "42".
        return String.valueOf(poolId);
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.POOL;
    }

    @Override
    public int compareTo(@NonNull Pool other) {
        // If either pool has no sortOrder, the two compare as equal, so a stable sort such as
        // Collections.sort keeps such pools in input order. Otherwise sortOrder 3 against 5 gives
        // -1.
        if (sortOrder == null || other.sortOrder == null) return 0;

        if (sortOrder < other.sortOrder) return -1;
        if (sortOrder > other.sortOrder) return 1;
        return 0;
    }
}
