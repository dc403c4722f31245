/*
 * Splits a team's program from JSON into four lists, one per program item class, each filled by
 * Gson from its own key. Nothing here orders or merges them, and each list keeps the order of its
 * JSON array.
 */
package com.priverix.sportlinked.team.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamProgramEntity implements Serializable {
    @SerializedName("ProgramItemMatch") @NonNull public List<ProgramItemMatch> programItemMatchList;
    @SerializedName("ProgramItemAnnouncement") @NonNull public List<ProgramItemAnnouncement> programItemAnnouncementList;
    @SerializedName("ProgramItemMatchSportlinkClub") @NonNull public List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList;
    @SerializedName("ProgramItemClubTournament") @NonNull public List<ProgramItemClubTournament> programItemClubTournamentList;

    /**
     * The constructor keeps the lists as given, with no copy and no null check. Gson-built
     * instances skip it and take whatever the JSON holds.
     */
    public TeamProgramEntity(@NonNull List<ProgramItemMatch> programItemMatchList, @NonNull List<ProgramItemAnnouncement> programItemAnnouncementList, @NonNull List<ProgramItemMatchSportlinkClub> programItemMatchSportlinkClubList, @NonNull List<ProgramItemClubTournament> programItemClubTournamentList) {
        this.programItemMatchList = programItemMatchList;
        this.programItemAnnouncementList = programItemAnnouncementList;
        this.programItemMatchSportlinkClubList = programItemMatchSportlinkClubList;
        this.programItemClubTournamentList = programItemClubTournamentList;
    }
}
