/*
 * Gson data model of the home screen payload: a top-level entity with the timestamp, news, images,
 * a notifications block and an optional competition block, plus nested entities for the
 * competition block, its standing snippet, the notifications container and one class per
 * notification kind. Each field takes its JSON key from @SerializedName. None of these classes has
 * a no-argument constructor, so Gson fills their fields by reflection without running any
 * constructor; the constructors serve code that builds instances by hand. Every notification kind
 * extends BaseNotificationEntity, which adds an id and new and dismissed flags to
 * UserNotification.
 */
package com.priverix.sportlinked.user.homecontent.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.questionnaire.logic.Questionnaire;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.priverix.sportlinked.user.homecontent.logic.UserNotificationProgramItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The content of the home screen: news, images, the notifications per type and the competition
 * block. Mapped by Gson.
 */
public class UserHomeContentEntity implements Serializable {

    /**
     * Kept as the raw JSON text; nothing in this class parses it into a date or time.
     */
    @SerializedName("Timestamp")
    @NonNull
    public String timestamp;

    @SerializedName("NewsItem")
    @NonNull
    public List<NewsItem> newsItemList;

    /**
     * Read from the "Image" array in the order the JSON gives; an empty array yields an empty
     * list, an absent key yields null.
     */
    @SerializedName("Image")
    @NonNull
    public List<Image> imageList;

    /**
     * Typed as the logic-layer UserHomeContent.Notifications, not NotificationsEntity below, so
     * that is the class Gson builds for the "Notifications" object.
     */
    @SerializedName("Notifications")
    @NonNull
    public UserHomeContent.Notifications notifications;

    /**
     * The competition block may be missing from the JSON. In that case Gson leaves this null, and
     * the constructor never sets it either.
     */
    @SerializedName("HomeCompetitionData")
    @Nullable
    public UserHomeContent.HomeCompetitionData homeCompetitionData;

    /**
     * Sets the four non-null parts for hand-built instances. homeCompetitionData has no parameter
     * and stays null. The lists are stored as given, not copied.
     */
    public UserHomeContentEntity(@NonNull String timestamp, @NonNull List<NewsItem> newsItemList, @NonNull List<Image> imageList, @NonNull UserHomeContent.Notifications notifications) {
        this.timestamp = timestamp;
        this.newsItemList = newsItemList;
        this.imageList = imageList;
        this.notifications = notifications;
    }

    /**
     * JSON shape of the competition block. Primitive fields fall back to false or 0 when their key
     * is absent, and every object field may be null.
     */
    public static class HomeCompetitionDataEntity implements Serializable {

        /**
         * Primitive, so a JSON object without "ShowSeasonChangeMessage" yields false rather than
         * null.
         */
        @SerializedName("ShowSeasonChangeMessage")
        public boolean showSeasonChangeMessage;

        /**
         * Boxed Integer, so an absent "SeasonId" stays null and can be told apart from any real
         * id, unlike the primitive selectTab, which falls back to 0.
         */
        @SerializedName("SeasonId")
        @Nullable
        public Integer seasonId;

        /** The page the competition block opens on */
        @SerializedName("SelectTab")
        public int selectTab;

        @SerializedName("NextMatch")
        @Nullable
        public ProgramItemMatch nextMatch;

        /**
         * A second next-match slot under its own key with the same ProgramItemMatch type as
         * nextMatch. The two are read independently, so either, both or neither may be null.
         */
        @SerializedName("NextMatchSportlinkClub")
        @Nullable
        public ProgramItemMatch nextMatchSportlinkClub;

        /**
         * Read from "PreviousMatch" as a MatchResult, the same type the two finalize notifications
         * below carry.
         */
        @SerializedName("PreviousMatch")
        @Nullable
        public MatchResult previousMatch;

        /**
         * Typed as the logic-layer StandingSnippet, not StandingSnippetEntity, so that is the
         * class Gson builds for the "StandingSnippet" object.
         */
        @SerializedName("StandingSnippet")
        @Nullable
        public UserHomeContent.HomeCompetitionData.StandingSnippet standingSnippet;

        /**
         * Takes a Boolean but stores it in a primitive field, so a null showSeasonChangeMessage
         * throws NullPointerException on unboxing. seasonId stays boxed and accepts null.
         * selectTab is left 0, and every object field is left null.
         */
        public HomeCompetitionDataEntity(@NonNull Boolean showSeasonChangeMessage, @NonNull Integer seasonId) {
            this.showSeasonChangeMessage = showSeasonChangeMessage;
            this.seasonId = seasonId;
        }

        /**
         * JSON shape of the standing snippet: only the team rows of a pool standing, under
         * "PoolStandingTeam".
         */
        public static class StandingSnippetEntity implements Serializable {

            /**
             * Rows keep the order of the JSON array; nothing here sorts them.
             */
            @SerializedName("PoolStandingTeam")
            @NonNull
            public List<PoolStandingTeam> poolStandingTeamList;

            /**
             * Stores the given list itself, not a copy, so later changes made through the caller's
             * reference show here.
             */
            public StandingSnippetEntity(@NonNull List<PoolStandingTeam> poolStandingTeamList) {
                this.poolStandingTeamList = poolStandingTeamList;
            }
        }
    }

    /**
     * JSON shape of the notifications block: one list per notification kind, each under its own
     * key, plus the plain user notifications. The nested classes below are the element shapes,
     * each a BaseNotificationEntity subclass, while the fields are typed with the
     * UserHomeContent.Notifications classes. Since the class implements Serializable, Java
     * serialization of it needs every element it reaches to be serializable too, or writing throws
     * NotSerializableException.
     */
    public static class NotificationsEntity implements Serializable {

        /**
         * Plain UserNotification items, without the id and the new and dismissed fields that
         * BaseNotificationEntity adds.
         */
        @SerializedName("UserNotification")
        @NonNull
        public List<UserNotification> userNotificationList;

        /**
         * Each list holds a single kind, so the list an item sits in tells its kind. An absent key
         * leaves that list null, not empty.
         */
        @SerializedName("ManOfTheMatchRequestToVoteNotification")
        @NonNull
        public List<UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList;

        @SerializedName("ManOfTheMatchVotedNotification")
        @NonNull
        public List<UserHomeContent.Notifications.ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList;

        @SerializedName("ManOfTheMatchWinnerNotification")
        @NonNull
        public List<UserHomeContent.Notifications.ManOfTheMatchWinnerNotification> manOfTheMatchWinnerNotificationList;

        @SerializedName("FinalizeMatchNotification")
        @NonNull
        public List<UserHomeContent.Notifications.FinalizeMatchNotification> finalizeMatchNotificationList;

        @SerializedName("MatchChangeNotification")
        @NonNull
        public List<UserHomeContent.Notifications.MatchChangeNotification> matchChangeNotificationList;

        /**
         * Kept apart from finalizeMatchNotificationList, although the two element classes differ
         * only in carrying Key instead of Date. The JSON key decides which list an item lands in.
         */
        @SerializedName("FinalizeSportlinkClubMatchNotification")
        @NonNull
        public List<UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification> finalizeSportlinkClubMatchNotificationList;

        /**
         * Counterpart list to matchChangeNotificationList. Its element carries Key, Date and Time,
         * where the other carries Match, MatchTime and MatchDate.
         */
        @SerializedName("SportlinkClubMatchChangeNotification")
        @NonNull
        public List<UserHomeContent.Notifications.SportlinkClubMatchChangeNotification> sportlinkClubMatchChangeNotificationList;

        /**
         * Transport notices for a team manager. The element shape for the person variant in the
         * next list has no Date field.
         */
        @SerializedName("MatchTransportTeamManagerNoDriveNotification")
        @NonNull
        public List<UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification> matchTransportTeamManagerNoDriveNotificationList;

        @SerializedName("MatchTransportPersonDriveNotification")
        @NonNull
        public List<UserHomeContent.Notifications.MatchTransportPersonDriveNotification> matchTransportPersonDriveNotificationList;

        @SerializedName("VolunteerDeleteNotification")
        @NonNull
        public List<UserHomeContent.Notifications.VolunteerDeleteNotification> volunteerDeleteNotificationList;

        /**
         * Delete and change notices for volunteers get separate lists with different shapes. The
         * change kind adds a Status, a description and a link, and holds the team as text.
         */
        @SerializedName("VolunteerChangeNotification")
        @NonNull
        public List<UserHomeContent.Notifications.VolunteerChangeNotification> volunteerChangeNotificationList;

        @SerializedName("ClubNotification")
        @NonNull
        public List<UserHomeContent.Notifications.ClubNotification> clubNotificationList;

        @SerializedName("OfficialAssignmentNotification")
        @NonNull
        public List<UserHomeContent.Notifications.OfficialAssignmentNotification> officialAssignmentNotificationList;

        @SerializedName("TransferNotification")
        @NonNull
        public List<UserHomeContent.Notifications.TransferNotification> transferNotificationList;

        /**
         * These three questionnaire lists share one element shape, a single Questionnaire under
         * "Questionnaire". They differ only by JSON key and element class.
         */
        @SerializedName("QuestionnaireNotification")
        @NonNull
        public List<UserHomeContent.Notifications.QuestionnaireNotification> questionnaireNotificationList;

        @SerializedName("QuestionnaireReminderNotification")
        @NonNull
        public List<UserHomeContent.Notifications.QuestionnaireReminderNotification> questionnaireReminderNotificationList;

        @SerializedName("QuestionnaireThankYouNotification")
        @NonNull
        public List<UserHomeContent.Notifications.QuestionnaireThankYouNotification> questionnaireThankYouNotificationList;

        /**
         * All four program-item lists share the element type UserNotificationProgramItem. Only the
         * JSON key, and so the list, tells a club event from a match, training or volunteer task
         * item.
         */
        @SerializedName("ProgramItemClubEventNotification")
        @NonNull
        public List<UserNotificationProgramItem> programItemClubEventNotificationList;

        @SerializedName("ProgramItemMatchNotification")
        @NonNull
        public List<UserNotificationProgramItem> programItemMatchNotificationList;

        @SerializedName("ProgramItemTrainingNotification")
        @NonNull
        public List<UserNotificationProgramItem> programItemTrainingNotificationList;

        @SerializedName("ProgramItemVolunteerTaskNotification")
        @NonNull
        public List<UserNotificationProgramItem> programItemVolunteerTaskNotificationList;

        /**
         * Takes all 22 lists in declaration order. Neighbouring parameters often share an element
         * type, such as the four program-item lists, so two swapped arguments still compile.
         */
        public NotificationsEntity(@NonNull List<UserNotification> userNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification> manOfTheMatchRequestToVoteNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ManOfTheMatchVotedNotification> manOfTheMatchVotedNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ManOfTheMatchWinnerNotification> manOfTheMatchWinnerNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.FinalizeMatchNotification> finalizeMatchNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.MatchChangeNotification> matchChangeNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.FinalizeSportlinkClubMatchNotification> finalizeSportlinkClubMatchNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.SportlinkClubMatchChangeNotification> sportlinkClubMatchChangeNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.MatchTransportTeamManagerNoDriveNotification> matchTransportTeamManagerNoDriveNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.MatchTransportPersonDriveNotification> matchTransportPersonDriveNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.VolunteerDeleteNotification> volunteerDeleteNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.VolunteerChangeNotification> volunteerChangeNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.ClubNotification> clubNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.OfficialAssignmentNotification> officialAssignmentNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.TransferNotification> transferNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.QuestionnaireNotification> questionnaireNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.QuestionnaireReminderNotification> questionnaireReminderNotificationList,
                                   @NonNull List<UserHomeContent.Notifications.QuestionnaireThankYouNotification> questionnaireThankYouNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemClubEventNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemMatchNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemTrainingNotificationList,
                                   @NonNull List<UserNotificationProgramItem> programItemVolunteerTaskNotificationList) {
            // Each list is stored as given, not copied; the caller and this entity share it.
            this.userNotificationList = userNotificationList;
            this.manOfTheMatchRequestToVoteNotificationList = manOfTheMatchRequestToVoteNotificationList;
            this.manOfTheMatchVotedNotificationList = manOfTheMatchVotedNotificationList;
            this.manOfTheMatchWinnerNotificationList = manOfTheMatchWinnerNotificationList;
            this.finalizeMatchNotificationList = finalizeMatchNotificationList;
            this.matchChangeNotificationList = matchChangeNotificationList;
            this.finalizeSportlinkClubMatchNotificationList = finalizeSportlinkClubMatchNotificationList;
            this.sportlinkClubMatchChangeNotificationList = sportlinkClubMatchChangeNotificationList;
            this.matchTransportTeamManagerNoDriveNotificationList = matchTransportTeamManagerNoDriveNotificationList;
            this.matchTransportPersonDriveNotificationList = matchTransportPersonDriveNotificationList;
            this.volunteerDeleteNotificationList = volunteerDeleteNotificationList;
            this.volunteerChangeNotificationList = volunteerChangeNotificationList;
            this.clubNotificationList = clubNotificationList;
            this.officialAssignmentNotificationList = officialAssignmentNotificationList;
            this.transferNotificationList = transferNotificationList;
            this.questionnaireNotificationList = questionnaireNotificationList;
            this.questionnaireReminderNotificationList = questionnaireReminderNotificationList;
            this.questionnaireThankYouNotificationList = questionnaireThankYouNotificationList;
            // These four take arguments of the same type in a row, so their order must match the
            // parameters exactly, or items land in the wrong kind's list.
            this.programItemClubEventNotificationList = programItemClubEventNotificationList;
            this.programItemMatchNotificationList = programItemMatchNotificationList;
            this.programItemTrainingNotificationList = programItemTrainingNotificationList;
            this.programItemVolunteerTaskNotificationList = programItemVolunteerTaskNotificationList;
        }

        /**
         * The fields that every notification kind below carries beside those of a user
         * notification: its id, whether it is new (else read) and whether it was dismissed.
         */
        public static class BaseNotificationEntity extends UserNotification {

            /**
             * The constructor stores it here and does not hand it to UserNotification.
             */
            @SerializedName("Id")
            @NonNull
            public String id;

            /**
             * Primitive, so a JSON item without "IsNew" reads as false, that is, as already read.
             */
            @SerializedName("IsNew")
            public boolean isNew;

            /**
             * Also primitive: an absent "IsDismissed" reads as false.
             */
            @SerializedName("IsDismissed")
            public boolean isDismissed;

            /**
             * This argument order (id, type, created, detailsKey, isNew, isDismissed,
             * subjectPersons) is shared by every subclass constructor below, and each forwards its
             * first seven arguments here unchanged.
             */
            public BaseNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons) {
                // Passes type, detailsKey, created and subjectPersons up, together with two fixed
                // values and the negation of isNew; for example, isNew true sends false in that
                // place. Unboxing a null isNew here throws NullPointerException before any field
                // of this class is set.
                super(type, detailsKey, created, "", false, !isNew, subjectPersons);
                this.id = id;
                // Unboxes into the primitive field, so a null isDismissed throws
                // NullPointerException on the next line.
                this.isNew = isNew;
                this.isDismissed = isDismissed;
            }
        }

        /**
         * Asks for a vote for a team. The vote text and the deadline are kept as unparsed strings
         * beside the Team object.
         */
        public static class ManOfTheMatchRequestToVoteNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Vote")
            @NonNull
            public String vote;

            @SerializedName("VoteDeadline")
            @NonNull
            public String voteDeadline;

            @SerializedName("Team")
            @NonNull
            public Team team;

            /**
             * Carries no nullness annotation and has no constructor parameter, so on hand-built
             * instances it stays null until assigned.
             */
            @SerializedName("PublicMatchId")
            public String publicMatchId;

            /**
             * Forwards the seven base arguments, then sets vote, voteDeadline and team;
             * publicMatchId is not among the parameters.
             */
            public ManOfTheMatchRequestToVoteNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String vote, @NonNull String voteDeadline, @NonNull Team team) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.vote = vote;
                this.voteDeadline = voteDeadline;
                this.team = team;
            }
        }

        /**
         * Carries LoadKey, TokenUrl and UseRefreshToken as strings, together with the Team.
         */
        public static class ManOfTheMatchVotedNotificationEntity extends BaseNotificationEntity {

            @SerializedName("LoadKey")
            @NonNull
            public String loadKey;

            @SerializedName("TokenUrl")
            @NonNull
            public String tokenUrl;

            /**
             * Typed String here but Boolean in OfficialAssignmentNotificationEntity. For a String
             * field, Gson turns a JSON true or false into the text "true" or "false".
             */
            @SerializedName("UseRefreshToken")
            @NonNull
            public String useRefreshToken;

            @SerializedName("Team")
            @NonNull
            public Team team;

            /**
             * After the base seven, the three strings follow in field order (loadKey, tokenUrl,
             * useRefreshToken), then team. All three are Strings, so a swap compiles.
             */
            public ManOfTheMatchVotedNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String loadKey, @NonNull String tokenUrl, @NonNull String useRefreshToken, @NonNull Team team) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.loadKey = loadKey;
                this.tokenUrl = tokenUrl;
                this.useRefreshToken = useRefreshToken;
                this.team = team;
            }
        }

        public static class ManOfTheMatchWinnerNotificationEntity extends BaseNotificationEntity {

            /**
             * Marked nullable here, whereas the field of the same key in
             * ManOfTheMatchRequestToVoteNotificationEntity carries no annotation. The constructor
             * leaves it null.
             */
            @SerializedName("PublicMatchId")
            @Nullable
            public String publicMatchId;

            @SerializedName("Poll")
            @NonNull
            public String poll;

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("Team")
            @NonNull
            public Team team;

            /**
             * A list under "Winner", so one notice can name several persons; an empty JSON array
             * gives an empty list.
             */
            @SerializedName("Winner")
            @NonNull
            public List<Person> winnerList;

            public ManOfTheMatchWinnerNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String poll, @NonNull String date, @NonNull Team team, @NonNull List<Person> winnerList) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.poll = poll;
                this.date = date;
                this.team = team;
                this.winnerList = winnerList;
            }
        }

        /**
         * Pairs a date, kept as text, with the MatchResult it concerns.
         */
        public static class FinalizeMatchNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("MatchResult")
            @NonNull
            public MatchResult matchResult;

            public FinalizeMatchNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String date, @NonNull MatchResult matchResult) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.date = date;
                this.matchResult = matchResult;
            }
        }

        /**
         * Same as FinalizeMatchNotificationEntity except that it carries Key instead of Date.
         */
        public static class FinalizeSportlinkClubMatchNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Key")
            @NonNull
            public String key;

            @SerializedName("MatchResult")
            @NonNull
            public MatchResult matchResult;

            public FinalizeSportlinkClubMatchNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String key, @NonNull MatchResult matchResult) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.key = key;
                this.matchResult = matchResult;
            }
        }

        /**
         * The match and its time and date are all plain strings; MatchTime and MatchDate stay
         * separate and unparsed.
         */
        public static class MatchChangeNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Match")
            @NonNull
            public String match;

            @SerializedName("MatchTime")
            @NonNull
            public String matchTime;

            @SerializedName("MatchDate")
            @NonNull
            public String matchDate;

            /**
             * Ends with match, matchTime, matchDate, whereas
             * SportlinkClubMatchChangeNotificationEntity ends with key, date, time. Both take
             * three Strings, so a mixed-up order compiles.
             */
            public MatchChangeNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String match, @NonNull String matchTime, @NonNull String matchDate) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.match = match;
                this.matchTime = matchTime;
                this.matchDate = matchDate;
            }
        }

        /**
         * Counterpart of MatchChangeNotificationEntity that is identified by Key rather than by a
         * Match string.
         */
        public static class SportlinkClubMatchChangeNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Key")
            @NonNull
            public String key;

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("Time")
            @NonNull
            public String time;

            public SportlinkClubMatchChangeNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String key, @NonNull String date, @NonNull String time) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.key = key;
                this.date = date;
                this.time = time;
            }
        }

        /**
         * Every field but the Team is text, including the phone number, match, date and time.
         */
        public static class MatchTransportTeamManagerNoDriveNotificationEntity extends BaseNotificationEntity {

            /**
             * Kept as the JSON gives it; no format is checked here.
             */
            @SerializedName("PhoneNumber")
            @NonNull
            public String phoneNumber;

            @SerializedName("Match")
            @NonNull
            public String match;

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("Time")
            @NonNull
            public String time;

            @SerializedName("Team")
            @NonNull
            public Team team;

            /**
             * Five extra arguments follow the base seven in field order: phoneNumber, match, date,
             * time, team.
             */
            public MatchTransportTeamManagerNoDriveNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String phoneNumber, @NonNull String match, @NonNull String date, @NonNull String time, @NonNull Team team) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.phoneNumber = phoneNumber;
                this.match = match;
                this.date = date;
                this.time = time;
                this.team = team;
            }
        }

        /**
         * Like MatchTransportTeamManagerNoDriveNotificationEntity but without a Date field, so
         * time is the only timing it carries.
         */
        public static class MatchTransportPersonDriveNotificationEntity extends BaseNotificationEntity {

            @SerializedName("PhoneNumber")
            @NonNull
            public String phoneNumber;

            @SerializedName("Match")
            @NonNull
            public String match;

            @SerializedName("Time")
            @NonNull
            public String time;

            @SerializedName("Team")
            @NonNull
            public Team team;

            /**
             * Four extra arguments follow the base seven: phoneNumber, match, time, team.
             */
            public MatchTransportPersonDriveNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String phoneNumber, @NonNull String match, @NonNull String time, @NonNull Team team) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.phoneNumber = phoneNumber;
                this.match = match;
                this.time = time;
                this.team = team;
            }
        }

        /**
         * Names the club as a Club object, with the date, match and time as text.
         */
        public static class VolunteerDeleteNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("Match")
            @NonNull
            public String match;

            @SerializedName("Time")
            @NonNull
            public String time;

            @SerializedName("Club")
            @NonNull
            public Club club;

            /**
             * Extra arguments are date, match, time, club. Here date comes before match, whereas
             * the transport notices put match first.
             */
            public VolunteerDeleteNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String date, @NonNull String match, @NonNull String time, @NonNull Club club) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.date = date;
                this.match = match;
                this.time = time;
                this.club = club;
            }
        }

        /**
         * Holds a description, a link, a date, a Status, the team as plain text and the Club.
         */
        public static class VolunteerChangeNotificationEntity extends BaseNotificationEntity {

            /** The person's new state in the volunteer task */
            public enum Status {
                /**
                 * Gson maps the JSON "Status" text to a constant whose name equals it exactly,
                 * case included; for example, "assigned" gives assigned, while "Assigned" matches
                 * no constant.
                 */
                subscribed,
                withdraw,
                assigned
            }

            @SerializedName("Description")
            @NonNull
            public String description;

            @SerializedName("Link")
            @NonNull
            public String link;

            @SerializedName("Date")
            @NonNull
            public String date;

            /**
             * A "Status" value that equals no constant name leaves this null.
             */
            @SerializedName("Status")
            @NonNull
            public Status status;

            /**
             * A plain String here, unlike the kinds that hold a Team object.
             */
            @SerializedName("Team")
            @NonNull
            public String team;

            @SerializedName("Club")
            @NonNull
            public Club club;

            /**
             * Six extra arguments follow the base seven in field order, ending with the Status
             * constant and the Club.
             */
            public VolunteerChangeNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String description, @NonNull String link, @NonNull String date, @NonNull Status status, @NonNull String team, @NonNull Club club) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.description = description;
                this.link = link;
                this.date = date;
                this.status = status;
                this.team = team;
                this.club = club;
            }
        }

        /**
         * Carries only the base fields plus one Club.
         */
        public static class ClubNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Club")
            @NonNull
            public Club club;

            public ClubNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull Club club) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.club = club;
            }
        }

        /**
         * Holds the accept and decline URLs, two separate date strings, the match and team as
         * text, and a boxed Boolean flag.
         */
        public static class OfficialAssignmentNotificationEntity extends BaseNotificationEntity {

            @SerializedName("AcceptUrl")
            @NonNull
            public String acceptUrl;

            @SerializedName("DeclineUrl")
            @NonNull
            public String declineUrl;

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("Match")
            @NonNull
            public String match;

            /**
             * Read from "Date2", separate from "Date"; both are kept as unparsed text.
             */
            @SerializedName("Date2")
            @NonNull
            public String date2;

            @SerializedName("Team")
            @NonNull
            public String team;

            @SerializedName("UseRefreshToken")
            @NonNull
            public Boolean useRefreshToken;

            /**
             * acceptUrl and declineUrl are adjacent Strings, as are date, match, date2 and team,
             * so a swap among them compiles unnoticed.
             */
            public OfficialAssignmentNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String acceptUrl, @NonNull String declineUrl, @NonNull String date, @NonNull String match, @NonNull String date2, @NonNull String team, @NonNull Boolean useRefreshToken) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.acceptUrl = acceptUrl;
                this.declineUrl = declineUrl;
                this.date = date;
                this.match = match;
                this.date2 = date2;
                this.team = team;
                this.useRefreshToken = useRefreshToken;
            }
        }

        /**
         * Names a sending and a receiving Club, with a date and a message kept as text.
         */
        public static class TransferNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Date")
            @NonNull
            public String date;

            @SerializedName("Message")
            @NonNull
            public String message;

            @SerializedName("SendingClub")
            @NonNull
            public Club sendingClub;

            @SerializedName("ReceivingClub")
            @NonNull
            public Club receivingClub;

            /**
             * sendingClub comes before receivingClub. Both are Club, so the compiler cannot catch
             * them swapped.
             */
            public TransferNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull String date, @NonNull String message, @NonNull Club sendingClub, @NonNull Club receivingClub) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.date = date;
                this.message = message;
                this.sendingClub = sendingClub;
                this.receivingClub = receivingClub;
            }
        }

        /**
         * Holds one Questionnaire. The reminder and thank-you classes below have the same single
         * field and key, and differ only in class and list.
         */
        public static class QuestionnaireNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Questionnaire")
            @NonNull
            public Questionnaire questionnaire;

            public QuestionnaireNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull Questionnaire questionnaire) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.questionnaire = questionnaire;
            }
        }

        public static class QuestionnaireReminderNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Questionnaire")
            @NonNull
            public Questionnaire questionnaire;

            public QuestionnaireReminderNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull Questionnaire questionnaire) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.questionnaire = questionnaire;
            }
        }

        public static class QuestionnaireThankYouNotificationEntity extends BaseNotificationEntity {

            @SerializedName("Questionnaire")
            @NonNull
            public Questionnaire questionnaire;

            /**
             * Like the two classes above, sets only questionnaire after forwarding the base
             * arguments.
             */
            public QuestionnaireThankYouNotificationEntity(@NonNull String id, @NonNull String type, @NonNull String created, @NonNull String detailsKey, @NonNull Boolean isNew, @NonNull Boolean isDismissed, @NonNull List<UserNotification.SubjectPersons> subjectPersons, @NonNull Questionnaire questionnaire) {
                super(id, type, created, detailsKey, isNew, isDismissed, subjectPersons);
                this.questionnaire = questionnaire;
            }
        }
    }
}
