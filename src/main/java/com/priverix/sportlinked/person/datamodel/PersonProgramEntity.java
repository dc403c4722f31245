/*
 * Holds a person's program as Gson reads it through the @SerializedName keys: a flag saying
 * whether the user may see the program, three lists of program items (official, team person,
 * Sportlink club) and three lists of match results. The nested entities extend ProgramItemMatch
 * with a function string and, for team persons, a list of task assignments. The list element types
 * are the subclasses in PersonProgram, so this entity and those subclasses refer to each other.
 * The constructors only assign what they are given.
 */
package com.priverix.sportlinked.person.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.person.logic.PersonProgram;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonProgramEntity implements Serializable {
    @SerializedName("IsUserAuthorizedForPersonProgram")
    @NonNull
    public Boolean isUserAuthorizedForPersonProgram;

    /**
     * Typed with the PersonProgram subclass so that readers get the logic type straight from
     * deserialization.
     */
    @SerializedName("ProgramItemMatchOfficial")
    @NonNull
    public List<PersonProgram.ProgramItemMatchOfficial> programItemMatchOfficialList;

    @SerializedName("ProgramItemMatchTeamPerson")
    @NonNull
    public List<PersonProgram.ProgramItemMatchTeamPerson> programItemMatchTeamPersonList;

    @SerializedName("ProgramItemMatchSportlinkClub")
    @NonNull
    public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList;

    /**
     * The three result lists are kept apart by source: the person's own matches, the club's
     * matches and the matches officiated.
     */
    @SerializedName("PersonMatchResults")
    @NonNull
    public List<MatchResult> personMatchResultsList;

    @SerializedName("SportlinkClubMatchResults")
    @NonNull
    public List<MatchResult> sportlinkClubMatchResultsList;

    @SerializedName("OfficialMatchResults")
    @NonNull
    public List<MatchResult> officialMatchResultsList;

    /**
     * Stores each list reference as given, so the caller and this object share the same lists.
     */
    public PersonProgramEntity(@NonNull Boolean isUserAuthorizedForPersonProgram, @NonNull List<PersonProgram.ProgramItemMatchOfficial> programItemMatchOfficialList, @NonNull List<PersonProgram.ProgramItemMatchTeamPerson> programItemMatchTeamPersonList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList, @NonNull List<MatchResult> personMatchResultsList, @NonNull List<MatchResult> sportlinkClubMatchResultsList, @NonNull List<MatchResult> officialMatchResultsList) {
        this.isUserAuthorizedForPersonProgram = isUserAuthorizedForPersonProgram;
        this.programItemMatchOfficialList = programItemMatchOfficialList;
        this.programItemMatchTeamPersonList = programItemMatchTeamPersonList;
        this.programItemMatchSportlinkClubList = programItemMatchSportlinkClubList;
        this.personMatchResultsList = personMatchResultsList;
        this.sportlinkClubMatchResultsList = sportlinkClubMatchResultsList;
        this.officialMatchResultsList = officialMatchResultsList;
    }

    /**
     * Team-person program item: the item id, type and match go to ProgramItemMatch, and this class
     * adds the person's function and task assignments.
     */
    public static class ProgramItemMatchTeamPersonEntity extends ProgramItemMatch implements Serializable {
        @SerializedName("Function")
        @NonNull
        public String function;

        /**
         * Elements are PersonProgram's TeamTaskAssignment subclass, not this file's entity class.
         */
        @SerializedName("TeamTaskAssignment")
        @NonNull
        public List<PersonProgram.ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList;

        public ProgramItemMatchTeamPersonEntity(@NonNull String itemId, @NonNull String itemType, @NonNull Match match, @NonNull String function, @NonNull List<PersonProgram.ProgramItemMatchTeamPerson.TeamTaskAssignment> teamTaskAssignmentList) {
            super(itemId, itemType, match);
            this.function = function;
            this.teamTaskAssignmentList = teamTaskAssignmentList;
        }

        /**
         * The constructor sets only the task id; taskIcon is filled only by deserialization and
         * stays null when an instance is built in code.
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
     * Official program item; compared with the team-person item it adds only the function string.
     */
    public static class ProgramItemMatchOfficialEntity extends ProgramItemMatch implements Serializable {

        @SerializedName("Function")
        @NonNull
        public String function;

        public ProgramItemMatchOfficialEntity(@NonNull String itemId, @NonNull String itemType, @NonNull Match match, @NonNull String function) {
            super(itemId, itemType, match);
            this.function = function;
        }
    }
}
