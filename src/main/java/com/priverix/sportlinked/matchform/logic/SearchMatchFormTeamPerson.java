package com.priverix.sportlinked.matchform.logic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Persons found to add to a team's line-up.
 */
public class SearchMatchFormTeamPerson implements Serializable {
    @SerializedName("MatchFormTeamPerson")
    public List<MatchFormTeamPerson> matchFormTeamPersonList;
}
