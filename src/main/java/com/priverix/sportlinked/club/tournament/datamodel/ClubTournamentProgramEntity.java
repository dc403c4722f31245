/*
 * A serialisable pair of a program id and that program's tournament matches, mapped by Gson from
 * the JSON keys named in the annotations. The match type is the one nested in
 * ClubTournamentProgram. The constructor sets both public fields, which stay assignable
 * afterwards.
 */
package com.priverix.sportlinked.club.tournament.datamodel;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClubTournamentProgramEntity implements Serializable {
    @NonNull
    @SerializedName("ProgramId")
    public String programId;
    @NonNull
    @SerializedName("ProgramItemTournamentMatch")
    public List<ClubTournamentProgram.ProgramItemTournamentMatch> programItemTournamentMatchList;

    public ClubTournamentProgramEntity(@NonNull String programId, @NonNull List<ClubTournamentProgram.ProgramItemTournamentMatch> programItemTournamentMatchList) {
        this.programId = programId;
        this.programItemTournamentMatchList = programItemTournamentMatchList;
    }
}
