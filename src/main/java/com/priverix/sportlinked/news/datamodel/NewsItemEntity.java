package com.priverix.sportlinked.news.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The parts of a news item that its writer fills in.
 */
public class NewsItemEntity implements Serializable {
    @Nullable
    @SerializedName("Title")
    public String title;
    @Nullable
    @SerializedName("Text")
    public String text;
    @Nullable
    @SerializedName("Url")
    public String url;
    @Nullable
    @SerializedName("UrlDisplayName")
    public String urlDisplayName;
    /**
     * A new picture, Base64 encoded JPEG; null keeps the present one.
     */
    @Nullable
    @SerializedName("UploadImage")
    public String uploadImage;
    @Nullable
    @SerializedName("Language")
    public String language;
}
