/*
 * Wraps the list of tournament participations that Gson reads from the
 * ProgramItemClubTournamentParticipant key. Each entry is the participant entity from
 * UserProgramEntity, subclassed here so the logic layer has a type of its own.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.user.datamodel.UserProgramEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The club tournaments a person takes part in, each with the person's function.
 */
public class UserTournaments implements Serializable {

    @SerializedName("ProgramItemClubTournamentParticipant")
    @NonNull
    public List<ProgramItemClubTournamentParticipant> programItemClubTournamentParticipantList;

    /**
     * Passes id, title, tournament and function straight to the entity's constructor and adds no
     * state or behaviour of its own.
     */
    public static class ProgramItemClubTournamentParticipant extends UserProgramEntity.ProgramItemClubTournamentParticipantEntity {
        public ProgramItemClubTournamentParticipant(@NonNull String id, @NonNull String title, @NonNull ClubTournament clubTournament, @NonNull String function) {
            super(id, title, clubTournament, function);
        }
    }
}
