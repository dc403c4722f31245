package com.priverix.sportlinked.user.homecontent.logic;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A notification about a program item (match, training, club event, volunteer task); its type
 * tells which.
 */
public class UserNotificationProgramItem extends UserNotification {

    public UserNotificationProgramItem(@NonNull String type, @NonNull String detailsKey, @NonNull String created, @NonNull String text, @NonNull Boolean sticky, @NonNull Boolean read, @NonNull List<SubjectPersons> subjectPersons) {
        super(type, detailsKey, created, text, sticky, read, subjectPersons);
    }
}
