/*
 * Splits a team's people and functions into roster groups: base players, substitutes, injured, all
 * players, staff and players with a VSK error, plus player and staff function lists. Each getter
 * walks the inherited teamManagerTeamPersonList or teamPersonFunctionList on every call and
 * returns a new ArrayList, so nothing is cached and results follow the current lists. A null
 * injured or error flag counts as false throughout.
 */
package com.priverix.sportlinked.teammanager.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.teammanager.datamodel.TeamManagerTeamEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TeamManagerTeam extends TeamManagerTeamEntity {

    public TeamManagerTeam(@NonNull String teamId, @NonNull Boolean active, @NonNull List<TeamManagerTeamPerson> teamManagerTeamPersonList, @NonNull List<TeamPersonFunction> teamPersonFunctionList) {
        super(teamId, active, teamManagerTeamPersonList, teamPersonFunctionList);
    }

    /**
     * Maps a null description to "" so the staff sort comparator never compares null; fun itself
     * must be non-null.
     */
    public static String functionDescriptionOrEmpty(TeamPersonFunction fun) {
        String desc = fun.functionDescription;
        return desc == null ? "" : desc;
    }

    /**
     * Keeps people whose basePlayer flag is set, whether or not isPlayer() is true, and drops
     * those injured; e.g. basePlayer true with injured null is kept, with injured true is dropped.
     */
    public List<TeamManagerTeamPerson> getBasePlayers() {
        List<TeamManagerTeamPerson> out = new ArrayList<>();
        for (TeamManagerTeamPerson teamPerson : teamManagerTeamPersonList) {
            if (teamPerson.basePlayer) {
                if (teamPerson.injured != null && teamPerson.injured) {
                    // injured players are left out
                } else {
                    out.add(teamPerson);
                }
            }
        }
        return out;
    }

    /**
     * Linear scan returning the first match, or null when none matches; Objects.equals lets a null
     * functionId match a function whose id is null.
     */
    public TeamPersonFunction getFunction(String functionId) {
        for (TeamPersonFunction fun : teamPersonFunctionList) {
            if (Objects.equals(fun.functionId, functionId)) {
                return fun;
            }
        }
        return null;
    }

    public List<TeamManagerTeamPerson> getInjured() {
        List<TeamManagerTeamPerson> out = new ArrayList<>();
        for (TeamManagerTeamPerson person : teamManagerTeamPersonList) {
            if (person.injured != null && person.injured) {
                out.add(person);
            }
        }
        return out;
    }

    /**
     * Enum identity comparison, so only functions whose role is exactly PLAYER_DEFAULT are
     * returned, in list order.
     */
    public List<TeamPersonFunction> getPlayerFunctions() {
        List<TeamPersonFunction> out = new ArrayList<>();
        for (TeamPersonFunction fun : this.teamPersonFunctionList) {
            if (fun.roleId == TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT) {
                out.add(fun);
            }
        }
        return out;
    }

    public List<TeamManagerTeamPerson> getPlayers() {
        List<TeamManagerTeamPerson> out = new ArrayList<>();
        for (TeamManagerTeamPerson teamPerson : teamManagerTeamPersonList) {
            if (teamPerson.isPlayer()) {
                out.add(teamPerson);
            }
        }
        return out;
    }

    public List<TeamManagerTeamPerson> getStaff() {
        List<TeamManagerTeamPerson> out = new ArrayList<>();
        for (TeamManagerTeamPerson teamPerson : teamManagerTeamPersonList) {
            if (teamPerson.isStaff()) {
                out.add(teamPerson);
            }
        }
        return out;
    }

    /**
     * Every function not in the PLAYER_DEFAULT role counts as staff; sorting uses String natural
     * order, so a null or empty description sorts first and uppercase sorts before lowercase, e.g.
     * "Coach" before "assistant".
     */
    public List<TeamPersonFunction> getStaffFunctionsSorted() {
        List<TeamPersonFunction> staff = new ArrayList<>();
        for (TeamPersonFunction fun : this.teamPersonFunctionList) {
            if (fun.roleId != TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT) {
                staff.add(fun);
            }
        }
        return staff.stream().sorted(Comparator.comparing(TeamManagerTeam::functionDescriptionOrEmpty)).collect(Collectors.toList());
    }

    /**
     * Players not marked as base and not injured; a player with basePlayer false and injured null
     * is included, one with injured true goes to getInjured instead.
     */
    public List<TeamManagerTeamPerson> getSubstitutes() {
        List<TeamManagerTeamPerson> out = new ArrayList<>();
        for (TeamManagerTeamPerson teamPerson : teamManagerTeamPersonList) {
            if (!teamPerson.basePlayer && teamPerson.isPlayer()) {
                if (teamPerson.injured != null && teamPerson.injured) {
                    // injured players are left out
                } else {
                    out.add(teamPerson);
                }
            }
        }
        return out;
    }

    public List<TeamManagerTeamPerson> getVSKErrorPlayers() {
        List<TeamManagerTeamPerson> out = new ArrayList<>();
        for (TeamManagerTeamPerson teamPerson : teamManagerTeamPersonList) {
            // Boolean.TRUE.equals avoids unboxing a null hasVSKError, which would otherwise throw.
            if (teamPerson.isPlayer() && Boolean.TRUE.equals(teamPerson.hasVSKError)) {
                out.add(teamPerson);
            }
        }
        return out;
    }
}
