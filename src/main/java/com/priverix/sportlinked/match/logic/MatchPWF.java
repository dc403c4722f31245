package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The printable match form: a PDF file, Base64-encoded.
 */
public class MatchPWF implements Serializable {
    @SerializedName("PublicMatchId") @Nullable public String publicMatchId;
    @SerializedName("Pwf") @Nullable public String pwf;
}
