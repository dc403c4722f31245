/*
 * Holds one club calendar event as a program item, with Gson mapping each field to its JSON key.
 * It extends ProgramItem, so it also carries the start timestamp, optional end timestamp and
 * details key, and takes part in ProgramItem's sorting and per-day grouping.
 */
package com.priverix.sportlinked.program.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.program.logic.ProgramItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramItemClubEventEntity extends ProgramItem implements Serializable {
    @NonNull
    @SerializedName("ClubId")
    public String clubId;
    @NonNull
    @SerializedName("CalendarId")
    public Integer calendarId;
    @NonNull
    @SerializedName("Name")
    public String name;
    @NonNull
    @SerializedName("EventUID")
    public String eventUID;
    @Nullable
    @SerializedName("Remarks")
    public String remarks;
    @Nullable
    @SerializedName("Url")
    public String url;
    @NonNull
    @SerializedName("Location")
    public String location;
    @NonNull
    @SerializedName("EverybodyInvited")
    public Boolean everybodyInvited;
    @NonNull
    @SerializedName("HasAttendence")
    public Boolean hasAttendence;
    @NonNull
    @SerializedName("IsAllDay")
    public Boolean isAllDay;

    /**
     * Sets only the fields marked NonNull; remarks, url and the inherited endTimestamp stay null
     * until assigned, and the grouping code reads a null end as an item with no end date.
     */
    public ProgramItemClubEventEntity(@NonNull String timestamp, @NonNull String detailsKey, @NonNull String clubId, @NonNull Integer calendarId, @NonNull String name, @NonNull String eventUID, @NonNull String location, @NonNull Boolean everybodyInvited, @NonNull Boolean hasAttendence, @NonNull Boolean isAllDay) {
        super(timestamp, detailsKey);
        this.clubId = clubId;
        this.calendarId = calendarId;
        this.name = name;
        this.eventUID = eventUID;
        this.location = location;
        this.everybodyInvited = everybodyInvited;
        this.hasAttendence = hasAttendence;
        this.isAllDay = isAllDay;
    }
}
