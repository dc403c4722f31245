package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * A notification about a match, training, club event or volunteer task of the user's program.
 */
public class ProgramItemNotificationViewHolder extends UserNotificationTextViewHolder {

    public ProgramItemNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
