package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The language the user's app runs in, sent after sign-in.
 */
public class UserLanguage implements Serializable {

    @SerializedName("Language")
    @NonNull
    public String language;

    public UserLanguage(@NonNull String language) {
        this.language = language;
    }
}
