/*
 * Gson model of an announcement's info: a list of named categories. Each category holds rows with
 * a key, a value, an optional link, a highlight flag and an icon, read from the JSON keys shown.
 */
package com.priverix.sportlinked.announcement.logic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The information categories of an announcement (each a list of key/value rows).
 */
public class AnnouncementInfo implements Serializable {
    @SerializedName("Category")
    public List<Category> categoryList;

    public static class Category implements Serializable {
        @SerializedName("Name")
        public String name;
        @SerializedName("Info")
        public List<Info> infoList;

        public static class Info implements Serializable {
            @SerializedName("Url")
            public String url;
            @SerializedName("Key")
            public String key;
            @SerializedName("Value")
            public String value;
            /**
             * This is a Boolean object, not a boolean, so a missing "Highlight" stays null rather
             * than false, and unboxing it without a check throws.
             */
            @SerializedName("Highlight")
            public Boolean highlight;
            @SerializedName("Icon")
            public String icon;
        }
    }
}
