/*
 * Holds one user notification as Gson reads it from the server's JSON, with each field bound to
 * its key by @SerializedName. The nested author, person and action entities are plain Serializable
 * holders. The notification's own author, person and action fields use the types nested in
 * UserNotification instead.
 */
package com.priverix.sportlinked.user.homecontent.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.user.homecontent.logic.UserNotification;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A notification for the user as the server sends it. Mapped by Gson.
 */
public class UserNotificationEntity implements Serializable {

    @SerializedName("Type")
    @NonNull
    public String type;

    @SerializedName("DetailsKey")
    @NonNull
    public String detailsKey;

    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("Created")
    @NonNull
    public String created;

    /**
     * May be null when Gson fills it, even though the constructor asks for a non-null value.
     */
    @SerializedName("Text")
    @Nullable
    public String text;

    /** A sticky notification stays on top of the feed */
    @SerializedName("Sticky")
    @NonNull
    public Boolean sticky;

    @SerializedName("Read")
    @NonNull
    public Boolean read;

    @SerializedName("SubjectPersons")
    @NonNull
    public List<UserNotification.SubjectPersons> subjectPersons;

    @SerializedName("Author")
    @Nullable
    public UserNotification.Author author;

    @SerializedName("ActionInfo")
    @Nullable
    public UserNotification.ActionInfo actionInfo;

    /**
     * Sets every field except author and actionInfo, which stay null until Gson fills them from
     * the Author and ActionInfo keys; the list is stored as given.
     */
    public UserNotificationEntity(@NonNull String type, @NonNull String detailsKey, @NonNull String created, @NonNull String text, @NonNull Boolean sticky, @NonNull Boolean read, @NonNull List<UserNotification.SubjectPersons> subjectPersons) {
        this.type = type;
        this.detailsKey = detailsKey;
        this.created = created;
        this.text = text;
        this.sticky = sticky;
        this.read = read;
        this.subjectPersons = subjectPersons;
    }

    public static class AuthorEntity implements Serializable {

        @SerializedName("Name")
        @NonNull
        public String name;

        public AuthorEntity(@NonNull String name) {
            this.name = name;
        }
    }

    public static class SubjectPersonsEntity implements Serializable {

        @SerializedName("PersonId")
        @NonNull
        public String personId;

        public SubjectPersonsEntity(@NonNull String personId) {
            this.personId = personId;
        }
    }

    /** Where tapping the notification leads */
    public static class ActionInfoEntity implements Serializable {

        @SerializedName("Link")
        @Nullable
        public String link;
    }
}
