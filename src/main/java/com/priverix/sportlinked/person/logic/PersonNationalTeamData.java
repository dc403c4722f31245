package com.priverix.sportlinked.person.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A person's record in a national team: caps (international matches played) and goals.
 */
public class PersonNationalTeamData implements Serializable {
    @Nullable
    @SerializedName("NationalTeamName")
    public String nationalTeamName;
    @SerializedName("Caps")
    public int caps;
    @SerializedName("Goals")
    public int goals;
}
