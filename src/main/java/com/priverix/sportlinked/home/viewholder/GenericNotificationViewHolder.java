package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

/**
 * A notification of a kind without a row of its own.
 */
public class GenericNotificationViewHolder extends UserNotificationTextViewHolder {

    public GenericNotificationViewHolder(ViewGroup parent) {
        super(parent);
    }
}
