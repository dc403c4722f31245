/*
 * Response body for a facility's matches: Gson fills programItemMatchList from the
 * "ProgramItemMatch" array, and without that key the list stays empty.
 */
package com.priverix.sportlinked.facility.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The matches played at a facility.
 */
public class FacilityProgram implements Serializable {
    @NonNull
    @SerializedName("ProgramItemMatch")
    public List<ProgramItemMatch> programItemMatchList = new ArrayList<>();
}
