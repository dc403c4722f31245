/*
 * Describes one club team as Gson reads it from JSON, with each field bound to a server key
 * through @SerializedName. It is Serializable, so a whole team can be passed on as one object. The
 * constructor fills every field except localTeam, and the nested Gender enum gives the gender
 * field its type.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.club.logic.Club;

import java.io.Serializable;

/**
 * Gson target for a team of a club. A team that only exists on the device has a public team id
 * starting with "LOCAL".
 */
public class TeamEntity implements Serializable {
    @SerializedName("PublicTeamId") @NonNull public String publicTeamId;
    @SerializedName("TeamName") @NonNull public String teamName;
    @SerializedName("TeamId") @Nullable public String teamId;
    @SerializedName("Description") @Nullable public String description;
    @SerializedName("ShortName") @Nullable public String shortName;
    @SerializedName("IsActive") @Nullable public Boolean isActive;
    @SerializedName("Gender") @Nullable public Gender gender;
    /**
     * A primitive boolean that the constructor never sets, so it is false unless the JSON supplies
     * "LocalTeam".
     */
    @SerializedName("LocalTeam") public boolean localTeam;
    @SerializedName("Club") @NonNull public Club club;

    public TeamEntity(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description, @NonNull String shortName, @NonNull Boolean isActive, @NonNull Gender gender, @NonNull Club club) {
        this.publicTeamId = publicTeamId;
        this.teamName = name;
        this.teamId = id;
        this.description = description;
        this.shortName = shortName;
        this.isActive = isActive;
        this.gender = gender;
        this.club = club;
    }

    /**
     * Gson maps the JSON gender value to the constant with the same name, for example "Female" to
     * Female.
     */
    public enum Gender {Male, Female, Mixed}
}
