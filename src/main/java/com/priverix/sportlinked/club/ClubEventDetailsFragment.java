/*
 * Shows a club event as a presence screen. The event is read back from the arguments, and its
 * name, time, place, remarks and link form the text lines. The attendees come from a presence-list
 * request keyed by the viewer's domain and person and by the event's club, time, UID and calendar.
 */
package com.priverix.sportlinked.club;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import com.priverix.sportlinked.club.event.service.ClubEventPresenceListService;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.util.ArgsUtil;

import io.reactivex.Single;

import java.util.List;

/**
 * A club event: when, where, the remarks and link, and who attends.
 */
public class ClubEventDetailsFragment extends ProgramItemPresenceFragment<ClubEventPresenceList> {
    public ProgramItemClubEvent event;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // This runs on every setArguments, so event always follows the current arguments.
        // itemLines and loadPresenceList read it without a null check.
        event = ArgsUtil.fromArgs(args, ProgramItemClubEvent.class);
    }

    @Override
    public int getTitle() {
        return R.string.clubevents;
    }

    @Override
    public String getDynamicTitle() {
        // Gives an empty title before any arguments are set.
        return event != null ? event.name : "";
    }

    @Override
    public List<String> itemLines() {
        return lines(event.name, event.timestamp, event.location, event.remarks, event.url);
    }

    @Override
    public Single<ClubEventPresenceList> loadPresenceList() {
        return HttpApiCallerFactory.entity(requireContext(), true).create(ClubEventPresenceListService.class)
                .getClubEventPresenceList(perspective.getDomain(), perspective.getPersonId(), event.clubId, event.timestamp, event.eventUID, event.calendarId);
    }

    @Override
    public List<ClubAttendee> attendees(ClubEventPresenceList presenceList) {
        return presenceList.clubEventAttendeeList;
    }
}
