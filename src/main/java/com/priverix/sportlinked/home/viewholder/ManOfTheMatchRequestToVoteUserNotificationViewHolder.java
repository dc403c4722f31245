package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * A request to vote for the player of the match; a tap opens the vote.
 */
public class ManOfTheMatchRequestToVoteUserNotificationViewHolder extends UserNotificationTextViewHolder {

    public ManOfTheMatchRequestToVoteUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
