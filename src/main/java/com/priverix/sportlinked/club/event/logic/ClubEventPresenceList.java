package com.priverix.sportlinked.club.event.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Who attends a club event, and who manages it.
 */
public class ClubEventPresenceList implements Serializable {
    @NonNull
    @SerializedName("ClubEventAttendee")
    public List<ClubAttendee> clubEventAttendeeList = new ArrayList<>();
    @NonNull
    @SerializedName("ClubEventManager")
    public List<ClubAttendee> clubEventManagerList = new ArrayList<>();

    /**
     * The attendee entry of the person, or null when the person is not invited.
     */
    @Nullable
    public ClubAttendee getUserMember(Person person) {
        for (ClubAttendee attendee : clubEventAttendeeList) {
            if (attendee.equals(person)) {
                return attendee;
            }
        }
        return null;
    }

    public List<ClubAttendee> getManagers() {
        return clubEventManagerList;
    }
}
