/*
 * Wraps one team's list of match-form persons under the JSON key MatchFormTeamPerson. The
 * constructor keeps the caller's list rather than a copy, so later changes to that list show up
 * here.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;

import java.io.Serializable;
import java.util.List;

/**
 * The persons of one team on a match form.
 */
public class MatchFormTeamPersonsEntity implements Serializable {
    @NonNull
    @SerializedName("MatchFormTeamPerson")
    public List<MatchFormTeamPerson> matchFormTeamPersonList;

    public MatchFormTeamPersonsEntity(@NonNull List<MatchFormTeamPerson> matchFormTeamPersonList) {
        this.matchFormTeamPersonList = matchFormTeamPersonList;
    }
}
