package com.priverix.sportlinked.presence.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person's presence for a club event, training or volunteer task; null status means not given.
 */
public class PresenceEntity implements Serializable {
    @SerializedName("Status") @Nullable public Status status;

    public PresenceEntity(@Nullable Status status) {
        this.status = status;
    }

    public enum Status {PRESENT, RESERVE, ABSENT}
}
