package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person's transport for a match and who set it (the person, the auto planner or the team manager).
 */
public class MatchTransportStateEntity implements Serializable {
    @SerializedName("Status") @Nullable public Status status;
    @SerializedName("UpdateBy") @Nullable public UpdateBy updateBy;

    public MatchTransportStateEntity(@Nullable Status status, @Nullable UpdateBy updateBy) {
        this.status = status;
        this.updateBy = updateBy;
    }

    public enum Status {DRIVE, LIFT, SELF}

    public enum UpdateBy {SELF, ALGORITHM, TEAMMANAGER}
}
