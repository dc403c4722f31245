/*
 * Carries the ids of a match, a push registration and a device for live updates, plus an optional
 * push style. The constructor leaves pushStyle null.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether (and how) this device gets the live updates of a match pushed.
 */
public class MatchFormLiveAccessEntity implements Serializable {
    /**
     * Read by constant name, so an unrecognised JSON value becomes null.
     */
    public enum PushStyle { SILENT, NOTIFICATION }

    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("PushId")
    public String pushId;
    @SerializedName("DeviceId")
    public String deviceId;
    @Nullable
    @SerializedName("PushStyle")
    public PushStyle pushStyle;

    public MatchFormLiveAccessEntity(String publicMatchId, String pushId, String deviceId) {
        this.publicMatchId = publicMatchId;
        this.pushId = pushId;
        this.deviceId = deviceId;
    }
}
