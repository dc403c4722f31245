package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The auto planner of a team: it divides the driving over the available drivers, always letting
 * the always-driving ones drive, with the number of cars each match needs.
 */
public class TeamTransportPlanner implements Serializable {
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("IsActive") public boolean isActive;
    @SerializedName("IsPaused") public boolean isPaused;
    /** When stopping: also remove the assignments of coming matches. */
    @SerializedName("RemoveFutureAssignments") public boolean removeFutureAssignments;
    @SerializedName("RequiredCars") public int requiredCars;
    /** The team members who may drive. */
    @SerializedName("EligibleDriver") @NonNull public List<TeamPerson> eligibleDriverList = new ArrayList<>();
    @SerializedName("AvailableDriver") @NonNull public List<String> availableDriverList = new ArrayList<>();
    @SerializedName("AlwaysDriving") @NonNull public List<String> alwaysDrivingList = new ArrayList<>();

    public TeamTransportPlanner(@NonNull String publicTeamId) {
        this.publicTeamId = publicTeamId;
    }
}
