/*
 * Gives the logic-layer types that the service returns and that PersonProgramEntity's lists hold.
 * Each class only passes its constructor arguments to the matching entity class and adds no state
 * or behavior, so all fields and serialized names live in PersonProgramEntity.
 */
package com.priverix.sportlinked.person.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.person.datamodel.PersonProgramEntity;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;

import java.util.List;

public class PersonProgram extends PersonProgramEntity {
    public PersonProgram(@NonNull Boolean isUserAuthorizedForPersonProgram, @NonNull List<ProgramItemMatchOfficial> programItemMatchOfficialList, @NonNull List<ProgramItemMatchTeamPerson> programItemMatchTeamPersonList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList, @NonNull List<MatchResult> personMatchResultsList, @NonNull List<MatchResult> sportlinkClubMatchResultsList, @NonNull List<MatchResult> officialMatchResultsList) {
        super(isUserAuthorizedForPersonProgram, programItemMatchOfficialList, programItemMatchTeamPersonList, programItemMatchSportlinkClubList, personMatchResultsList, sportlinkClubMatchResultsList, officialMatchResultsList);
    }

    /**
     * The type used as the element of the entity's team-person list; the function and task
     * assignments are stored by the entity superclass.
     */
    public static class ProgramItemMatchTeamPerson extends PersonProgramEntity.ProgramItemMatchTeamPersonEntity {
        public ProgramItemMatchTeamPerson(@NonNull String itemId, @NonNull String itemType, @NonNull Match match, @NonNull String function, @NonNull List<TeamTaskAssignment> teamTaskAssignmentList) {
            super(itemId, itemType, match, function, teamTaskAssignmentList);
        }

        /**
         * The type used as the element of the team-task list; as in the entity, only the task id
         * is set through the constructor.
         */
        public static class TeamTaskAssignment extends PersonProgramEntity.ProgramItemMatchTeamPersonEntity.TeamTaskAssignmentEntity {
            public TeamTaskAssignment(@NonNull String teamTaskId) {
                super(teamTaskId);
            }
        }
    }

    /**
     * The type used as the element of the entity's official list; it forwards the function to the
     * entity superclass.
     */
    public static class ProgramItemMatchOfficial extends PersonProgramEntity.ProgramItemMatchOfficialEntity {
        public ProgramItemMatchOfficial(@NonNull String itemId, @NonNull String itemType, @NonNull Match match, @NonNull String function) {
            super(itemId, itemType, match, function);
        }
    }
}
