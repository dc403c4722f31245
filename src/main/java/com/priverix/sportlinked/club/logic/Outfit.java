package com.priverix.sportlinked.club.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One of a club's kits: the colours of shirt, shorts and socks as text.
 */
public class Outfit implements Serializable {
    @Nullable
    @SerializedName("Shirt")
    public String shirt;
    @Nullable
    @SerializedName("Shorts")
    public String shorts;
    @Nullable
    @SerializedName("Stocking")
    public String stocking;
}
