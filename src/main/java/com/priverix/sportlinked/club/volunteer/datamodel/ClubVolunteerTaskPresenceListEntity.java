/*
 * Gson model of one occurrence of a club volunteer task, identified by club id, timestamp, event
 * UID and task id. It carries a validate flag and the list of volunteers. The nested
 * ClubVolunteerEntity extends ClubPerson with a status, a manager flag and optional e-mail and
 * phone number. Its constructor passes only the person fields on to ClubPerson.
 */
package com.priverix.sportlinked.club.volunteer.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The volunteers of one occurrence of a club volunteer task.
 */
public class ClubVolunteerTaskPresenceListEntity implements Serializable {
    @NonNull
    @SerializedName("ClubId")
    public String clubId;
    @NonNull
    @SerializedName("Timestamp")
    public String timestamp;
    @NonNull
    @SerializedName("EventUID")
    public String eventUID;
    @NonNull
    @SerializedName("TaskId")
    public Integer taskId;
    /**
     * Sent with a change: whether the backend only checks it (true) or stores it.
     */
    @SerializedName("Validate")
    public boolean validate;
    /**
     * Holds ClubVolunteerTaskPresenceList.ClubVolunteer items, not the ClubVolunteerEntity type
     * nested below.
     */
    @NonNull
    @SerializedName("ClubVolunteer")
    public List<ClubVolunteerTaskPresenceList.ClubVolunteer> clubVolunteerList = new ArrayList<>();

    public static class ClubVolunteerEntity extends ClubPerson {
        @Nullable
        @SerializedName("Status")
        public Status status;
        /**
         * A primitive that is false when the JSON leaves it out.
         */
        @SerializedName("IsManager")
        public boolean isManager;
        @Nullable
        @SerializedName("Email")
        public String email;
        @Nullable
        @SerializedName("PhoneNumber")
        public String phoneNumber;

        public ClubVolunteerEntity(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel,
                                   @NonNull RelationType relationType, int personInternalId, @NonNull String clubId) {
            super(personId, firstName, gender, privacyLevel, relationType, personInternalId, clubId);
        }

        public enum Status {
            /**
             * Gson matches enum constants by name, so these lower-case names must equal the JSON
             * values. An unknown value is read as a null status.
             */
            assigned, subscribed, withdraw
        }
    }
}
