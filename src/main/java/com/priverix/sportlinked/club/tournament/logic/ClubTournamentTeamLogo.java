package com.priverix.sportlinked.club.tournament.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The logo of a tournament team: a shape drawn in a primary and a secondary colour.
 */
public class ClubTournamentTeamLogo implements Serializable {
    @NonNull
    @SerializedName("Shape")
    public List<Shape> shapeList = new ArrayList<>();
    @NonNull
    @SerializedName("SelectableColor")
    public List<SelectableColor> selectableColorList = new ArrayList<>();

    /**
     * A shape image; its placeholder grey (#BBBBBB) takes the primary colour.
     */
    public static class Shape extends Image {
        @SerializedName("Selected")
        public boolean selected;
    }

    public static class SelectableColor implements Serializable {
        /**
         * A colour as "#RRGGBB".
         */
        @NonNull
        @SerializedName("Color")
        public String color = "#000000";

        public String getColor() {
            return color;
        }

        @Override
        public String toString() {
            return color;
        }
    }
}
