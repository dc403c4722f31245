/*
 * Data of an announcement row in the program, filled by Gson from the JSON key named in each
 * SerializedName. The constructor sets only the timestamp and details key, so every other field
 * stays null until it is deserialized.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.image.logic.Image;

import java.io.Serializable;

/**
 * Announcement (or union activity) in a program. With showDetails it opens the announcement
 * details screen, otherwise its url.
 */
public class ProgramItemAnnouncement extends ProgramItem implements Serializable {
    @Nullable
    @SerializedName("Title")
    public String title;
    @Nullable
    @SerializedName("Subtext")
    public String subtext;
    @Nullable
    @SerializedName("HomeName")
    public String homeName;
    @Nullable
    @SerializedName("AwayName")
    public String awayName;
    @Nullable
    @SerializedName("HomeLogo")
    public Image homeLogo;
    @Nullable
    @SerializedName("AwayLogo")
    public Image awayLogo;
    /**
     * This flag and the two below are boxed Booleans, so a value missing from the JSON stays null,
     * which is not the same as an explicit false.
     */
    @Nullable
    @SerializedName("ShowDetails")
    public Boolean showDetails;
    @Nullable
    @SerializedName("Url")
    public String url;
    @Nullable
    @SerializedName("HasLocation")
    public Boolean hasLocation;
    @Nullable
    @SerializedName("HasInfo")
    public Boolean hasInfo;

    public ProgramItemAnnouncement(@NonNull String timestamp, @NonNull String detailsKey) {
        super(timestamp, detailsKey);
    }
}
