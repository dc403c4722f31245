/*
 * Checks how a team that Gson parses from one JSON fixture is split into lists: base players,
 * substitutes, injured, players, staff, players with a VSK error, and the player and staff
 * functions. team() builds a fresh team for each test, with five persons that differ in base flag,
 * injury, role and VSK error. ids() reduces a person list to its ids in order, so each assertion
 * checks both which persons a getter returns and their order.
 */
package com.priverix.sportlinked.teammanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

/** The lists the team manager's setup is built from. */
public class TeamManagerTeamTest {

    /**
     * The fixture has four persons with the PLAYER_DEFAULT role and one with COACHING_STAFF. The
     * team's own function list holds one player function and three staff functions, and the staff
     * function "X" has no description.
     */
    private static TeamManagerTeam team() {
        String player = "{\"RoleId\":\"PLAYER_DEFAULT\",\"FunctionId\":\"PLAYER\",\"FunctionDescription\":\"Player\"}";
        return new Gson().fromJson("{\"PublicTeamId\":\"TEAM-1\",\"TeamManagerTeamPerson\":["
                + "{\"PersonId\":\"BASE\",\"BasePlayer\":true,\"TeamPersonFunction\":" + player + "},"
                + "{\"PersonId\":\"BASE_INJURED\",\"BasePlayer\":true,\"Injured\":true,\"TeamPersonFunction\":" + player + "},"
                + "{\"PersonId\":\"SUB\",\"BasePlayer\":false,\"HasVSKError\":true,\"TeamPersonFunction\":" + player + "},"
                + "{\"PersonId\":\"SUB_INJURED\",\"BasePlayer\":false,\"Injured\":true,\"TeamPersonFunction\":" + player + "},"
                + "{\"PersonId\":\"COACH_INJURED\",\"BasePlayer\":false,\"Injured\":true,\"HasVSKError\":true,\"TeamPersonFunction\":{\"RoleId\":\"COACHING_STAFF\",\"FunctionId\":\"COACH\"}}],"
                + "\"TeamPersonFunction\":[" + player + ",{\"RoleId\":\"MEDICAL_STAFF\",\"FunctionId\":\"PHYSIO\",\"FunctionDescription\":\"Physio\"},"
                + "{\"RoleId\":\"COACHING_STAFF\",\"FunctionId\":\"COACH\",\"FunctionDescription\":\"Coach\"},{\"RoleId\":\"OTHER_STAFF\",\"FunctionId\":\"X\"}]}",
                TeamManagerTeam.class);
    }

    /**
     * Keeps the getter's order, so a list equality also fails on a reordering.
     */
    private static List<String> ids(List<TeamManagerTeamPerson> persons) {
        return persons.stream().map(p -> p.personId).collect(Collectors.toList());
    }

    @Test
    public void injuredPlayersAreNeitherBasePlayersNorSubstitutes() {
        TeamManagerTeam team = team();
        // BASE_INJURED has BasePlayer true but is neither base nor substitute, so injury overrides
        // the base flag. The injured list keeps the fixture's order and also takes in the injured
        // coach.
        assertEquals(List.of("BASE"), ids(team.getBasePlayers()));
        assertEquals(List.of("SUB"), ids(team.getSubstitutes()));
        assertEquals(List.of("BASE_INJURED", "SUB_INJURED", "COACH_INJURED"), ids(team.getInjured()));
    }

    @Test
    public void playersStaffAndVskErrorsFollowTheRole() {
        TeamManagerTeam team = team();
        // Players are chosen by role, not by injury, so injured players stay in this list. The
        // coach is staff only, even though it is injured and has a VSK error.
        assertEquals(List.of("BASE", "BASE_INJURED", "SUB", "SUB_INJURED"), ids(team.getPlayers()));
        assertEquals(List.of("COACH_INJURED"), ids(team.getStaff()));
        // Only SUB is listed, although COACH_INJURED also carries HasVSKError, so this list counts
        // players only.
        assertEquals(List.of("SUB"), ids(team.getVSKErrorPlayers()));
    }

    @Test
    public void functionsSplitOnThePlayerRoleAndStaffFunctionsSortByDescription() {
        TeamManagerTeam team = team();
        assertEquals(List.of("PLAYER"), team.getPlayerFunctions().stream().map(f -> f.functionId).collect(Collectors.toList()));
        // Staff functions come back sorted by description: "X", which has none, comes before
        // "Coach" and "Physio".
        assertEquals(List.of("X", "COACH", "PHYSIO"), team.getStaffFunctionsSorted().stream().map(f -> f.functionId).collect(Collectors.toList()));
        assertEquals("Coach", team.getFunction("COACH").functionDescription);
        // An unknown function id gives null, not an exception.
        assertNull(team.getFunction("NONE"));
    }
}
