package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An accepted invitation to take part in a club tournament, with that tournament.
 */
public class ClubTournamentInvitation implements Serializable {
    @NonNull
    @SerializedName("InvitationKey")
    public String invitationKey;
    @NonNull
    @SerializedName("ClubTournament")
    public ClubTournament clubTournament;
}
