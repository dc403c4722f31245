/*
 * A club's program as delivered: per-sport blocks, each with matches and tournaments, and a
 * separate list of club events. getSportDescriptions gives the distinct sport names.
 * filterBySportDesc flattens the chosen blocks into one list of ProgramItem, unsorted and in block
 * order.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A club's program: per sport its matches and tournaments, and the club's own events.
 */
public class ClubProgram implements Serializable {
    @NonNull
    @SerializedName("SportProgram")
    public List<SportProgram> sportProgramList = new ArrayList<>();
    @NonNull
    @SerializedName("ProgramItemClubEvent")
    public List<ProgramItemClubEvent> programItemClubEventList = new ArrayList<>();

    /**
     * The sports in the program, in the program's order.
     */
    public List<String> getSportDescriptions() {
        // Keeps the first appearance of each name and drops repeats. For example, blocks Football,
        // Hockey, Football give [Football, Hockey].
        List<String> sports = new ArrayList<>();
        for (SportProgram sportProgram : sportProgramList) {
            if (!sports.contains(sportProgram.sportDescription)) {
                sports.add(sportProgram.sportDescription);
            }
        }
        return sports;
    }

    /**
     * The matches and tournaments of one sport; null gives the full program, club events included.
     */
    public ArrayList<ProgramItem> filterBySportDesc(@Nullable String sportDescription) {
        // For each matching block in order, its matches come first and then its tournaments. Two
        // blocks of the same sport therefore give matches, tournaments, matches, tournaments.
        ArrayList<ProgramItem> items = new ArrayList<>();
        for (SportProgram sportProgram : sportProgramList) {
            // Objects.equals makes the match exact and case-sensitive.
            if (sportDescription == null || Objects.equals(sportDescription, sportProgram.sportDescription)) {
                items.addAll(sportProgram.programItemMatchList);
                items.addAll(sportProgram.programItemClubTournamentList);
            }
        }
        // Club events carry no sport, so they join only the unfiltered list. For example, null
        // over one block with 2 matches and 1 tournament, plus 3 club events, gives 6 items, with
        // the events last.
        if (sportDescription == null) {
            items.addAll(programItemClubEventList);
        }
        return items;
    }

    public static class SportProgram implements Serializable {
        @NonNull
        @SerializedName("SportDescription")
        public String sportDescription = "";
        @NonNull
        @SerializedName("ProgramItemMatch")
        public List<ProgramItemMatch> programItemMatchList = new ArrayList<>();
        @NonNull
        @SerializedName("ProgramItemClubTournament")
        public List<ProgramItemClubTournament> programItemClubTournamentList = new ArrayList<>();
    }
}
