package com.priverix.sportlinked.club.training.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Who attends a club training, and who leads it.
 */
public class ClubTrainingPresenceList implements Serializable {
    @NonNull
    @SerializedName("ClubTrainingAttendee")
    public List<ClubAttendee> clubTrainingAttendeeList = new ArrayList<>();
    @NonNull
    @SerializedName("ClubTrainingManager")
    public List<ClubAttendee> clubTrainingManagerList = new ArrayList<>();

    /**
     * The attendee entry of the person, or null when the person is not invited.
     */
    @Nullable
    public ClubAttendee getUserMember(Person person) {
        for (ClubAttendee attendee : clubTrainingAttendeeList) {
            if (attendee.equals(person)) {
                return attendee;
            }
        }
        return null;
    }

    public List<ClubAttendee> getManagers() {
        return clubTrainingManagerList;
    }
}
