package com.priverix.sportlinked.pool.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.team.logic.Team;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The standing of one pool: its teams in ranking order.
 */
public class PoolStandingEntity implements Serializable {
    @NonNull
    @SerializedName("PoolStandingTeam")
    public List<PoolStandingTeam> poolStandingTeamList = new ArrayList<>();

    /**
     * The position of the team in this standing, or 0 when the team is not in it.
     */
    public int getPositionOf(Team team) {
        for (PoolStandingTeam standingTeam : poolStandingTeamList) {
            if (standingTeam.publicTeamId.equals(team.publicTeamId)) {
                return standingTeam.position;
            }
        }
        return 0;
    }
}
