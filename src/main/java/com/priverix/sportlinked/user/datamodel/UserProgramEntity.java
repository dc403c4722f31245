/*
 * Describes a user's program as one JSON object with fifteen lists, each under its own key and
 * each holding one kind of program item, such as announcements, match assignments, blackout days,
 * volunteer tasks, trainings, club events, union activities and tournament participation. The
 * lists are typed with classes from the program and user logic packages. The nested entity classes
 * extend ProgramItem, ProgramItemMatch, ProgramItemMatchSportlinkClub or
 * ProgramItemClubTournament, pass timestamp, detailsKey and any shared payload to the superclass
 * constructor, and add their own fields. A caller builds the whole object by passing every list in
 * the fixed constructor order.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTask;
import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProgramEntity implements Serializable {

    @SerializedName("ProgramItemAnnouncement")
    @NonNull
    public List<ProgramItemAnnouncement> programItemAnnouncementList;

    /**
     * Bond activities reuse the announcement item type, so they carry the same fields as
     * announcements and differ only in the key they are read from.
     */
    @SerializedName("ProgramItemBondActivity")
    @NonNull
    public List<ProgramItemAnnouncement> programItemBondActivityList;

    /**
     * Match items for an official come in two lists, plain matches here and Sportlink club matches
     * in the next field, each with its own element type.
     */
    @SerializedName("ProgramItemMatchOfficial")
    @NonNull
    public List<UserProgram.ProgramItemMatchOfficial> programItemMatchOfficialList;

    @SerializedName("ProgramItemMatchSportlinkClubOfficial")
    @NonNull
    public List<UserProgram.ProgramItemMatchSportlinkClubOfficial> programItemMatchSportlinkClubOfficialList;

    /**
     * The secretary lists use the base match classes directly, so their items carry no function
     * field, unlike the official and team person items.
     */
    @SerializedName("ProgramItemMatchSecretary")
    @NonNull
    public List<ProgramItemMatch> programItemMatchSecretaryList;

    @SerializedName("ProgramItemMatchSportlinkClubSecretary")
    @NonNull
    public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubSecretaryList;

    @SerializedName("ProgramItemMatchTeamPerson")
    @NonNull
    public List<UserProgram.ProgramItemMatchTeamPerson> programItemMatchTeamPersonList;

    /**
     * Same element type as the club secretary list above, but read from a different key, so an
     * item's list rather than its type tells which of the two it came from.
     */
    @SerializedName("ProgramItemMatchSportlinkClub")
    @NonNull
    public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList;

    /**
     * Blackout days are program items without a match; see ProgramItemOfficialBlackOutDayEntity
     * for the shape.
     */
    @SerializedName("ProgramItemOfficialBlackOutDay")
    @NonNull
    public List<UserProgram.ProgramItemOfficialBlackOutDay> programItemOfficialBlackOutDayList;

    /**
     * Volunteer tasks and the user's own volunteer tasks are separate lists with separate element
     * types, though the two entity shapes below have identical fields.
     */
    @SerializedName("ProgramItemVolunteerTask")
    @NonNull
    public List<UserProgram.ProgramItemVolunteerTask> programItemVolunteerTaskList;

    @SerializedName("ProgramItemVolunteerMyTask")
    @NonNull
    public List<UserProgram.ProgramItemVolunteerMyTask> programItemVolunteerMyTaskList;

    @SerializedName("ProgramItemTraining")
    @NonNull
    public List<UserProgram.ProgramItemTraining> programItemTrainingList;

    @SerializedName("ProgramItemClubEvent")
    @NonNull
    public List<ProgramItemClubEvent> programItemClubEventList;

    @SerializedName("ProgramItemUnionActivity")
    @NonNull
    public List<UserProgram.ProgramItemUnionActivity> programItemUnionActivityList;

    /**
     * Tournament participation is the only list whose items rest on ProgramItemClubTournament.
     */
    @SerializedName("ProgramItemClubTournamentParticipant")
    @NonNull
    public List<UserProgram.ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList;

    /**
     * Takes the fifteen lists in field order; several parameters share an element type, for
     * example both announcement lists and both club-match lists, so passing two of them in swapped
     * positions still compiles.
     */
    public UserProgramEntity(
            @NonNull List<ProgramItemAnnouncement> programItemAnnouncementList,
            @NonNull List<ProgramItemAnnouncement> programItemBondActivityList,
            @NonNull List<UserProgram.ProgramItemMatchOfficial> programItemMatchOfficialList,
            @NonNull List<UserProgram.ProgramItemMatchSportlinkClubOfficial> programItemMatchSportlinkClubOfficialList,
            @NonNull List<ProgramItemMatch> programItemMatchSecretaryList,
            @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubSecretaryList,
            @NonNull List<UserProgram.ProgramItemMatchTeamPerson> programItemMatchTeamPersonList,
            @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList,
            @NonNull List<UserProgram.ProgramItemOfficialBlackOutDay> programItemOfficialBlackOutDayList,
            @NonNull List<UserProgram.ProgramItemVolunteerTask> programItemVolunteerTaskList,
            @NonNull List<UserProgram.ProgramItemVolunteerMyTask> programItemVolunteerMyTaskList,
            @NonNull List<UserProgram.ProgramItemTraining> programItemTrainingList,
            @NonNull List<ProgramItemClubEvent> programItemClubEventList,
            @NonNull List<UserProgram.ProgramItemUnionActivity> programItemUnionActivityList,
            @NonNull List<UserProgram.ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList) {

        // Each list is stored as the reference given, so later changes made through the caller's
        // reference show up in this object.
        this.programItemAnnouncementList = programItemAnnouncementList;
        this.programItemBondActivityList = programItemBondActivityList;
        this.programItemMatchOfficialList = programItemMatchOfficialList;
        this.programItemMatchSportlinkClubOfficialList = programItemMatchSportlinkClubOfficialList;
        this.programItemMatchSecretaryList = programItemMatchSecretaryList;
        this.programItemMatchSportlinkClubSecretaryList = programItemMatchSportlinkClubSecretaryList;
        this.programItemMatchTeamPersonList = programItemMatchTeamPersonList;
        this.programItemMatchSportlinkClubList = programItemMatchSportlinkClubList;
        this.programItemOfficialBlackOutDayList = programItemOfficialBlackOutDayList;
        this.programItemVolunteerTaskList = programItemVolunteerTaskList;
        this.programItemVolunteerMyTaskList = programItemVolunteerMyTaskList;
        this.programItemTrainingList = programItemTrainingList;
        this.programItemClubEventList = programItemClubEventList;
        this.programItemUnionActivityList = programItemUnionActivityList;
        this.programItemClubTournamentParticipantList = programItemClubTournamentParticipantList;
    }

    /**
     * Match item for an official: adds the function string to the timestamp, details key and match
     * held by ProgramItemMatch.
     */
    public static class ProgramItemMatchOfficialEntity extends ProgramItemMatch implements Serializable {

        @SerializedName("Function")
        @NonNull
        public String function;

        /**
         * All four arguments are required; the first three go to the superclass, only function is
         * kept here.
         */
        public ProgramItemMatchOfficialEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull Match match,
                @NonNull String function) {
            super(timestamp, detailsKey, match);
            this.function = function;
        }
    }

    /**
     * Club-match counterpart of the official item: the club id and match live in
     * ProgramItemMatchSportlinkClub, and this subclass adds only the function.
     */
    public static class ProgramItemMatchSportlinkClubOfficialEntity extends ProgramItemMatchSportlinkClub implements Serializable {

        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemMatchSportlinkClubOfficialEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull Match match,
                @NonNull String clubId,
                @NonNull String function) {
            // clubId is handed to the superclass together with the match, so function is the only
            // field this class sets itself.
            super(timestamp, detailsKey, match, clubId);
            this.function = function;
        }
    }

    /**
     * Match item for a team person: besides the function it holds the list of team tasks assigned
     * for that match.
     */
    public static class ProgramItemMatchTeamPersonEntity extends ProgramItemMatch implements Serializable {

        @SerializedName("Function")
        @NonNull
        public String function;

        /**
         * Its element type is the logic-package TeamTaskAssignment, not the nested
         * TeamTaskAssignmentEntity below.
         */
        @SerializedName("TeamTaskAssignment")
        @NonNull
        public List<UserProgram.ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList;

        public ProgramItemMatchTeamPersonEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull Match match,
                @NonNull String function,
                @NonNull List<UserProgram.ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList) {
            // The list is stored as given, without a copy, and must not be null.
            super(timestamp, detailsKey, match);
            this.function = function;
            this.teamTaskAssignmentList = teamTaskAssignmentList;
        }

        /**
         * One task assignment: teamTaskId is required, while taskIcon is not set by the
         * constructor and stays null unless assigned or read from JSON.
         */
        public static class TeamTaskAssignmentEntity implements Serializable {

            @SerializedName("TeamTaskId")
            @NonNull
            public String teamTaskId;

            @SerializedName("TaskIcon")
            @Nullable
            public String taskIcon;

            public TeamTaskAssignmentEntity(@NonNull String teamTaskId) {
                this.teamTaskId = teamTaskId;
            }
        }
    }

    /**
     * Blackout day item: no match, only the OfficialBlackOutDay record added to the base
     * ProgramItem fields.
     */
    public static class ProgramItemOfficialBlackOutDayEntity extends ProgramItem implements Serializable {

        @SerializedName("OfficialBlackOutDay")
        @NonNull
        public OfficialBlackOutDay officialBlackOutDay;

        public ProgramItemOfficialBlackOutDayEntity(@NonNull String timestamp, @NonNull String detailsKey, @NonNull OfficialBlackOutDay officialBlackOutDay) {
            // ProgramItem receives just timestamp and detailsKey; the blackout record is kept in
            // this subclass.
            super(timestamp, detailsKey);
            this.officialBlackOutDay = officialBlackOutDay;
        }
    }

    /**
     * Volunteer task item: both the event id and the ClubVolunteerTask are required and set by the
     * constructor.
     */
    public static class ProgramItemVolunteerTaskEntity extends ProgramItem implements Serializable {

        @SerializedName("EventUID")
        @NonNull
        public String eventUID;

        @SerializedName("ClubVolunteerTask")
        @NonNull
        public ClubVolunteerTask clubVolunteerTask;

        public ProgramItemVolunteerTaskEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull String eventUID,
                @NonNull ClubVolunteerTask clubVolunteerTask) {
            super(timestamp, detailsKey);
            this.eventUID = eventUID;
            this.clubVolunteerTask = clubVolunteerTask;
        }
    }

    /**
     * Same fields, keys and constructor as ProgramItemVolunteerTaskEntity; only the class differs.
     */
    public static class ProgramItemVolunteerMyTaskEntity extends ProgramItem implements Serializable {

        @SerializedName("EventUID")
        @NonNull
        public String eventUID;

        @SerializedName("ClubVolunteerTask")
        @NonNull
        public ClubVolunteerTask clubVolunteerTask;

        public ProgramItemVolunteerMyTaskEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull String eventUID,
                @NonNull ClubVolunteerTask clubVolunteerTask) {
            super(timestamp, detailsKey);
            this.eventUID = eventUID;
            this.clubVolunteerTask = clubVolunteerTask;
        }
    }

    /**
     * trainingId is an Integer, while the inherited detailsKey is a String. dressingRoom and remarks are
     * optional and are not set by the constructor.
     */
    public static class ProgramItemTrainingEntity extends ProgramItem implements Serializable {

        /**
         * clubId is a String while trainingId below is an Integer, so ids within one training item
         * come in different Java types.
         */
        @SerializedName("ClubId")
        @NonNull
        public String clubId;

        @SerializedName("DressingRoom")
        @Nullable
        public String dressingRoom;

        @SerializedName("Remarks")
        @Nullable
        public String remarks;

        @SerializedName("TrainingId")
        @NonNull
        public Integer trainingId;

        @SerializedName("Name")
        @NonNull
        public String name;

        @SerializedName("EventUID")
        @NonNull
        public String eventUID;

        @SerializedName("Location")
        @NonNull
        public String location;

        /**
         * Boxed flag that the constructor requires, so a training built in code always has it set.
         */
        @SerializedName("IsAllDay")
        @NonNull
        public Boolean isAllDay;

        /**
         * name, eventUID and location are adjacent String parameters, so passing them in the wrong
         * order still compiles.
         */
        public ProgramItemTrainingEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull String clubId,
                @NonNull Integer trainingId,
                @NonNull String name,
                @NonNull String eventUID,
                @NonNull String location,
                @NonNull Boolean isAllDay) {
            super(timestamp, detailsKey);
            this.clubId = clubId;
            this.trainingId = trainingId;
            this.name = name;
            this.eventUID = eventUID;
            this.location = location;
            this.isAllDay = isAllDay;
        }
    }

    /**
     * Union activity item: activityName, publicActivityId and isManager are required, while
     * parentActivityName and website are optional.
     */
    public static class ProgramItemUnionActivityEntity extends ProgramItem implements Serializable {

        @SerializedName("ActivityName")
        @NonNull
        public String activityName;

        @SerializedName("PublicActivityId")
        @NonNull
        public String publicActivityId;

        @SerializedName("IsManager")
        @NonNull
        public Boolean isManager;

        @SerializedName("ParentActivityName")
        @Nullable
        public String parentActivityName;

        @SerializedName("Website")
        @Nullable
        public String website;

        /**
         * Sets only the three required fields; parentActivityName and website stay null unless
         * assigned or read from JSON.
         */
        public ProgramItemUnionActivityEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull String activityName,
                @NonNull String publicActivityId,
                @NonNull Boolean isManager) {

            super(timestamp, detailsKey);
            this.activityName = activityName;
            this.publicActivityId = publicActivityId;
            this.isManager = isManager;
        }
    }

    /**
     * Tournament participant item: the tournament itself is held by ProgramItemClubTournament, and
     * this subclass adds only the function string.
     */
    public static class ProgramItemClubTournamentParticipantEntity extends ProgramItemClubTournament implements Serializable {

        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemClubTournamentParticipantEntity(
                @NonNull String timestamp,
                @NonNull String detailsKey,
                @NonNull ClubTournament clubTournament,
                @NonNull String function) {
            // timestamp, detailsKey and the tournament go to the superclass before function is
            // stored.
            super(timestamp, detailsKey, clubTournament);
            this.function = function;
        }
    }
}
