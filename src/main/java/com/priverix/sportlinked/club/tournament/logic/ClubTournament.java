/*
 * A tournament record mapped by Gson from the backend's JSON keys, and Serializable. Through
 * Favoritable it reports the CLUB_TOURNAMENT type and its public tournament id, so favourites code
 * can store it as a favourite of that kind.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A tournament organised by a club.
 */
public class ClubTournament implements Serializable, Favoritable {
    @NonNull
    @SerializedName("PublicTournamentId")
    public String publicTournamentId;
    @NonNull
    @SerializedName("Name")
    public String name = "";
    @Nullable
    @SerializedName("OrganizingClub")
    public Club organizingClub;
    /**
     * Both timestamps stay the raw strings from the JSON and are not parsed here. Either may be
     * null, as may the location and the organising club.
     */
    @Nullable
    @SerializedName("StartTimestamp")
    public String startTimestamp;
    @Nullable
    @SerializedName("EndTimestamp")
    public String endTimestamp;
    @Nullable
    @SerializedName("Location")
    public String location;

    public ClubTournament(@NonNull String publicTournamentId, @NonNull String name) {
        this.publicTournamentId = publicTournamentId;
        this.name = name;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.CLUB_TOURNAMENT;
    }

    /**
     * The favourite key is the public tournament id alone, so two instances with the same id stand
     * for the same favourite.
     */
    @NonNull
    @Override
    public String getObjectId() {
        return publicTournamentId;
    }
}
