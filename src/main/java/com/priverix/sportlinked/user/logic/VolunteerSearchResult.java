package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The club members a task manager can assign to a volunteer task.
 */
public class VolunteerSearchResult implements Serializable {

    @SerializedName("ClubPerson")
    @NonNull
    public List<ClubPerson> clubPersonList;
}
