/*
 * A tournament program entry: a ProgramItemMatch plus flags for own match, visibility and
 * available info, a location, two parent ids and two highlight flags. The constructor sets only
 * the first four additions. The parent ids and highlight flags are filled from the JSON or
 * assigned later. The boxed Boolean flags start false, except visible, which starts true.
 */
package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.google.gson.annotations.SerializedName;

/**
 * A match of a tournament's program. Knock-out matches name the pool or match that each side
 * comes from (parent ids).
 */
public class ProgramItemTournamentMatchEntity extends ProgramItemMatch {
    @NonNull
    @SerializedName("OwnMatch")
    public Boolean ownMatch = false;
    @NonNull
    @SerializedName("Visible")
    public Boolean visible = true;
    @NonNull
    @SerializedName("InfoAvailable")
    public Boolean infoAvailable = false;
    @Nullable
    @SerializedName("Location")
    public String location;
    /**
     * Neither parent id is set by the constructor. Both stay null unless Gson or a caller fills
     * them.
     */
    @Nullable
    @SerializedName("HomeParentId")
    public String homeParentId;
    @Nullable
    @SerializedName("AwayParentId")
    public String awayParentId;
    /**
     * Boxed Booleans that default to false. Code reading them relies on them not having been set
     * to null.
     */
    @NonNull
    @SerializedName("HighlightHome")
    public Boolean highlightHome = false;
    @NonNull
    @SerializedName("HighlightAway")
    public Boolean highlightAway = false;

    public ProgramItemTournamentMatchEntity(@NonNull String programTournamentId, @NonNull String timestamp, @NonNull Match match,
                                            @NonNull Boolean ownMatch, @NonNull Boolean visible, @NonNull Boolean infoAvailable, @NonNull String location) {
        // ProgramItemMatch takes the timestamp before the id, the reverse of this constructor's
        // parameter order.
        super(timestamp, programTournamentId, match);
        this.ownMatch = ownMatch;
        this.visible = visible;
        this.infoAvailable = infoAvailable;
        this.location = location;
    }
}
