/*
 * Logic-layer club event type; it passes every constructor argument to ProgramItemClubEventEntity,
 * so an instance sorts and groups like any other ProgramItem.
 */
package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.datamodel.ProgramItemClubEventEntity;

public class ProgramItemClubEvent extends ProgramItemClubEventEntity {

    public ProgramItemClubEvent(@NonNull String timestamp, @NonNull String detailsKey, @NonNull String clubId, @NonNull Integer calendarId, @NonNull String name, @NonNull String eventUID, @NonNull String location, @NonNull Boolean everybodyInvited, @NonNull Boolean hasAttendence, @NonNull Boolean isAllDay) {
        super(timestamp, detailsKey, clubId, calendarId, name, eventUID, location, everybodyInvited, hasAttendence, isAllDay);
    }

}
