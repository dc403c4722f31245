/*
 * Response body for a facility's clubs: Gson fills clubList from the "Club" array, and when the
 * response lacks that key the list stays empty.
 */
package com.priverix.sportlinked.facility.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.Club;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The clubs that play at a facility.
 */
public class FacilityClubs implements Serializable {
    @NonNull
    @SerializedName("Club")
    public List<Club> clubList = new ArrayList<>();
}
