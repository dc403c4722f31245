/*
 * Describes a team member's function and role as mapped from JSON, with the role as an enum and
 * the function fields optional.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeamPersonFunctionEntity implements Serializable {
    @SerializedName("FunctionDescription") @Nullable public String functionDescription;
    @SerializedName("FunctionId") @Nullable public String functionId;
    @SerializedName("FunctionSubtitle") @Nullable public String functionSubtitle;
    @SerializedName("RoleId") @NonNull public RoleId roleId;
    @SerializedName("RoleDescription") @NonNull public String roleDescription;

    public TeamPersonFunctionEntity(@NonNull RoleId roleId, @NonNull String roleDescription) {
        this.roleId = roleId;
        this.roleDescription = roleDescription;
    }

    /**
     * Declaration order matters: TeamPerson.compareTo sorts by this enum, so PLAYER_DEFAULT comes
     * first and NONPLAYER last. Gson reads the JSON value by constant name.
     */
    public enum RoleId {PLAYER_DEFAULT, COACHING_STAFF, MEDICAL_STAFF, OTHER_STAFF, NONPLAYER}
}
