/*
 * Gson model of one club volunteer task: its ids, texts, points, participant limits, subscribe and
 * withdraw permissions, an optional image and its managers. isTaskManager checks a person against
 * the manager list. The primitive numbers and flags default to 0 and false when absent from the
 * JSON.
 */
package com.priverix.sportlinked.club.volunteer.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.person.logic.Person;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A volunteer task of a club (e.g. bar duty): what, where, how many volunteers, and who manages it.
 */
public class ClubVolunteerTask implements Serializable {
    @NonNull
    @SerializedName("VolunteerTaskId")
    public Integer volunteerTaskId;
    @NonNull
    @SerializedName("ClubId")
    public String clubId;
    @NonNull
    @SerializedName("Name")
    public String name = "";
    @Nullable
    @SerializedName("Description")
    public String description;
    @NonNull
    @SerializedName("Location")
    public String location = "";
    @Nullable
    @SerializedName("Requirements")
    public String requirements;
    @SerializedName("Points")
    public int points;
    /**
     * Both participant limits are plain ints read from the JSON. Nothing in this class compares
     * them or enforces them.
     */
    @SerializedName("MinimumParticipants")
    public int minimumParticipants;
    @SerializedName("MaximumParticipants")
    public int maximumParticipants;
    /**
     * Both permission flags are primitives, so a missing key means false.
     */
    @SerializedName("SubscriptionAllowed")
    public boolean subscriptionAllowed;
    @SerializedName("WithdrawAllowed")
    public boolean withdrawAllowed;
    @Nullable
    @SerializedName("TaskImage")
    public Image taskImage;
    @NonNull
    @SerializedName("TaskManager")
    public List<ClubAttendee> taskManagerList = new ArrayList<>();

    /**
     * A null person returns false without searching. Otherwise contains compares through the
     * person's equals against each ClubAttendee, so the answer depends on how Person defines
     * equality.
     */
    public boolean isTaskManager(Person person) {
        return person != null && taskManagerList.contains(person);
    }
}
