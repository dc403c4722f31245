package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A team's members: players, staff and guests (members of other teams who play along).
 */
public class TeamSelection implements Serializable {
    public static final int PLAYERS = 0;
    public static final int STAFF = 1;
    public static final int GUESTS = 2;

    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("TeamPerson") @NonNull public List<TeamPerson> teamPersonList = new ArrayList<>();

    public TeamSelection(@NonNull String publicTeamId) {
        this.publicTeamId = publicTeamId;
    }

    /** The members of one kind (PLAYERS, STAFF or GUESTS), in team order. */
    public List<TeamPerson> select(int selector) {
        List<TeamPerson> result = new ArrayList<>();
        for (TeamPerson person : teamPersonList) {
            boolean guest = person.relationType == PersonEntity.RelationType.GUEST;
            if (selector == GUESTS ? guest : !guest && (selector == PLAYERS ? person.isPlayer() : person.isStaff())) {
                result.add(person);
            }
        }
        result.sort(TeamPerson::compareTo);
        return result;
    }
}
