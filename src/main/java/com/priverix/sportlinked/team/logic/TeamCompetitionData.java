package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchResults;
import com.priverix.sportlinked.pool.logic.Pool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A team's competitions in a season: the pools it plays in, and the results of club matches and
 * of matches outside a pool.
 */
public class TeamCompetitionData implements Serializable {
    @SerializedName("PublicTeamId") @Nullable public String publicTeamId;
    @SerializedName("Pool") @NonNull public List<Pool> poolList = new ArrayList<>();
    @SerializedName("SportlinkClubMatchResults") @Nullable public MatchResults sportlinkClubMatchResults;
    @SerializedName("UnboundMatchResults") @Nullable public MatchResults unboundMatchResults;
}
