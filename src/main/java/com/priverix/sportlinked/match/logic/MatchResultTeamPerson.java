/*
 * A line-up entry taken from a match result: it keeps the match line-up fields of its parent and
 * adds two result flags, which Gson reads through the serialized names.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

/**
 * A team member in a match's line-up as the result shows it.
 */
public class MatchResultTeamPerson extends MatchTeamPerson {
    /**
     * These are primitive booleans, so a person sent without Captain or IsManOfTheMatch keeps the
     * value false.
     */
    @SerializedName("Captain") public boolean captain;
    @SerializedName("IsManOfTheMatch") public boolean isManOfTheMatch;

    /**
     * The constructor passes every argument straight to the parent and does not set the two flags.
     */
    public MatchResultTeamPerson(@NonNull String personId, @NonNull String personName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction, @NonNull Boolean basePlayer, @NonNull Boolean player) {
        super(personId, personName, gender, privacyLevel, relationType, teamPersonFunction, basePlayer, player);
    }
}
