/*
 * Holds free-form extra information for a match as a list of named categories, each with its own
 * list of key/value string rows; Gson maps the nested lists from JSON, and both lists start empty
 * when an object is created directly.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Extra information on a match, as key/value rows in named categories.
 */
public class MatchInfo implements Serializable {
    @SerializedName("Category") @NonNull public List<Category> categoryList = new ArrayList<>();

    public static class Category implements Serializable {
        @SerializedName("Name") @Nullable public String name;
        @SerializedName("Info") @NonNull public List<Info> infoList = new ArrayList<>();

        public static class Info implements Serializable {
            @SerializedName("Key") @Nullable public String key;
            @SerializedName("Value") @Nullable public String value;
        }
    }
}
