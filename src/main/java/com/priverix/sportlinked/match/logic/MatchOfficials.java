/*
 * Holds a match's official slots and answers whether people fill them: nonEmpty keeps only slots
 * with a person id, and the two static checks build on it or scan a list for one person. The
 * visited flag is transient, so Java serialization and Gson both leave it out.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The official slots of a match; a slot without a person is still open.
 */
public class MatchOfficials implements Serializable {
    @SerializedName("PublicMatchId") @Nullable public String publicMatchId;
    @SerializedName("MatchOfficial") @NonNull public List<MatchOfficial> matchOfficialList = new ArrayList<>();
    /** Set once the officials have been shown to the user. */
    public transient boolean visited;

    /**
     * Returns a new list each call; an empty result means every slot is still open.
     */
    public List<MatchOfficial> nonEmpty() {
        List<MatchOfficial> result = new ArrayList<>();
        for (MatchOfficial official : matchOfficialList) {
            if (official.personId != null) result.add(official);
        }
        return result;
    }

    public void setVisitedOfficials() {
        visited = true;
    }

    public static boolean hasOfficialLinkedToTheMatch(@Nullable MatchOfficials matchOfficials) {
        return matchOfficials != null && !matchOfficials.nonEmpty().isEmpty();
    }

    /**
     * A null list or a null person id both give false, because a slot without a person never
     * matches.
     */
    public static boolean isOfficialLinkedToTheMatch(@Nullable List<MatchOfficial> matchOfficialList, @Nullable String personId) {
        if (matchOfficialList == null) return false;
        for (MatchOfficial official : matchOfficialList) {
            if (official.personId != null && Objects.equals(official.personId, personId)) return true;
        }
        return false;
    }
}
