package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person's presence for a match and who set it. A null status means not given yet.
 */
public class MatchPresenceStateEntity implements Serializable {
    @SerializedName("Status") @Nullable public Status status;
    @SerializedName("UpdateBy") @Nullable public UpdateBy updateBy;

    public MatchPresenceStateEntity(@Nullable Status status, @Nullable UpdateBy updateBy) {
        this.status = status;
        this.updateBy = updateBy;
    }

    /** Declaration order is the sort order of presence lists. */
    public enum Status {PRESENT, RESERVE, ABSENT}

    public enum UpdateBy {SELF, TEAMMANAGER}
}
