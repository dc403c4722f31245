/*
 * Request body and reply of the in-app message post; Gson writes each field under its
 * @SerializedName, so PersonId carries the whole id list. The constructor keeps the given list
 * itself rather than a copy.
 */
package com.priverix.sportlinked.inappmessage.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A message to persons in the app, optionally about a program item.
 */
public class InAppMessage implements Serializable {
    @NonNull
    @SerializedName("PersonId")
    public List<String> personIdList;
    @NonNull
    @SerializedName("Subject")
    public String subject;
    @NonNull
    @SerializedName("Message")
    public String message;
    /**
     * Null when the message is not about a program item.
     */
    @Nullable
    @SerializedName("DetailsKey")
    public String detailsKey;

    public InAppMessage(@NonNull List<String> personIdList, @NonNull String subject, @NonNull String message, @Nullable String detailsKey) {
        this.personIdList = personIdList;
        this.subject = subject;
        this.message = message;
        this.detailsKey = detailsKey;
    }
}
