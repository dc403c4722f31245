package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * The final result of a match.
 */
public class FinalizeMatchUserNotificationViewHolder extends UserNotificationTextViewHolder {

    public FinalizeMatchUserNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
