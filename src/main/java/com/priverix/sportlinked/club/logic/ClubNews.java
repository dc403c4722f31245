/*
 * Holds a club's news items together with a Permissions object. Its single editAllowed flag
 * controls whether the user may change them.
 */
package com.priverix.sportlinked.club.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A club's news items, with whether the user may write them.
 */
public class ClubNews implements Serializable {
    @NonNull
    @SerializedName("Permissions")
    public Permissions permissions = new Permissions();
    @NonNull
    @SerializedName("ClubNewsItem")
    public List<ClubNewsItem> clubNewsItemList = new ArrayList<>();

    public static class Permissions implements Serializable {
        /**
         * A primitive boolean, so a flag missing from the answer reads as false.
         */
        @SerializedName("EditAllowed")
        public boolean editAllowed;
    }
}
