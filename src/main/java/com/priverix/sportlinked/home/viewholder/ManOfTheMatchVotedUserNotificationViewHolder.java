package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The user's vote for the player of the match.
 */
public class ManOfTheMatchVotedUserNotificationViewHolder extends UserNotificationTextViewHolder {

    public ManOfTheMatchVotedUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
