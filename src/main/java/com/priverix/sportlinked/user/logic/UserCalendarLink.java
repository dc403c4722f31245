package com.priverix.sportlinked.user.logic;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The answer to a calendar-link request: the link is sent to the user by mail.
 */
public class UserCalendarLink implements Serializable {

    @SerializedName("CalendarLink")
    @Nullable
    public String calendarLink;
}
