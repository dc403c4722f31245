/*
 * Describes one change to an official's slot on a match form: the match, the official person, the
 * slot position and the status of the change. The constructor fills the four required fields.
 * officialId, personId and domain stay null until they are set.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An official assigned to (or removed from) a slot of a match form.
 */
public class MatchFormOfficialEntity implements Serializable {
    /**
     * Serialised by constant name. Besides inserting into or deleting from a slot, the status can
     * be DROPOUT or DNSO.
     */
    public enum Status { INSERT, DELETE, DROPOUT, DNSO }

    @NonNull
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @NonNull
    @SerializedName("OfficialPersonId")
    public String officialPersonId;
    @NonNull
    @SerializedName("Position")
    public Integer position;
    @NonNull
    @SerializedName("Status")
    public Status status;
    @Nullable
    @SerializedName("OfficialId")
    public String officialId;
    @Nullable
    @SerializedName("PersonId")
    public String personId;
    @Nullable
    @SerializedName("Domain")
    public String domain;

    public MatchFormOfficialEntity(@NonNull String publicMatchId, @NonNull String officialPersonId, @NonNull Integer position, @NonNull Status status) {
        this.publicMatchId = publicMatchId;
        this.officialPersonId = officialPersonId;
        this.position = position;
        this.status = status;
    }
}
