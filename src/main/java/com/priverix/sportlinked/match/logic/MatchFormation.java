/*
 * Describes a named formation as an id plus a list of field positions, each with its own id and
 * integer x and y; Gson maps both levels from JSON, and the list starts empty rather than null
 * when the object is built through the constructor.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A formation (e.g. 4-3-3) with the positions on the field, x and y in percent of its width and height.
 */
public class MatchFormation implements Serializable {
    @SerializedName("FormationId") @NonNull public String formationId;
    @SerializedName("FormationName") @Nullable public String formationName;
    /**
     * Starts as an empty list, so positions can be added straight after construction without a
     * null check.
     */
    @SerializedName("FormationPosition") @NonNull public List<FormationPosition> formationPositionList = new ArrayList<>();

    public MatchFormation(@NonNull String formationId) {
        this.formationId = formationId;
    }

    public static class FormationPosition implements Serializable {
        @SerializedName("PositionId") @NonNull public String positionId;
        @SerializedName("X") public int x;
        @SerializedName("Y") public int y;

        public FormationPosition(@NonNull String positionId, int x, int y) {
            this.positionId = positionId;
            this.x = x;
            this.y = y;
        }
    }
}
