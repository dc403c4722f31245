/*
 * Models a match report as an optional title, text and author, where the author bundles a name and
 * an image, plus two analytics strings; every field is nullable and filled by Gson from its JSON
 * key.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.image.logic.Image;

import java.io.Serializable;

/**
 * A written report of a match, shown as a news feed card.
 */
public class MatchReport implements Serializable {
    @SerializedName("Title") @Nullable public String title;
    @SerializedName("Text") @Nullable public String text;
    @SerializedName("Author") @Nullable public Author author;
    @SerializedName("AnalyticsContentType") @Nullable public String analyticsContentType;
    @SerializedName("AnalyticsContent") @Nullable public String analyticsContent;

    public static class Author implements Serializable {
        @SerializedName("Name") @Nullable public String name;
        @SerializedName("Image") @Nullable public Image image;
    }
}
