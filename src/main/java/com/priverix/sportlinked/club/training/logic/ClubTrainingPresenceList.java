package com.priverix.sportlinked.club.training.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Who attends a club training.
 */
public class ClubTrainingPresenceList implements Serializable {
    @NonNull
    @SerializedName("ClubTrainingAttendee")
    public List<ClubAttendee> clubTrainingAttendeeList = new ArrayList<>();
}
