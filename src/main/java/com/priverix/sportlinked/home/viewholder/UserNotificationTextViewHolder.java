package com.priverix.sportlinked.home.viewholder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.priverix.sportlinked.R;

/**
 * A notification shown as text, on the home news row unless a layout with the same text views is
 * given.
 */
public class UserNotificationTextViewHolder extends UserNotificationViewHolder {

    public UserNotificationTextViewHolder(ViewGroup parent) {
        this(parent, R.layout.home_item_news);
    }

    public UserNotificationTextViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(parent, layout);
    }
}
