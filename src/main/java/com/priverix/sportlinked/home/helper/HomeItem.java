package com.priverix.sportlinked.home.helper;

/**
 * An entry of the home feed (news, notification, competition card, ad). The feed is ordered by
 * its timestamp, newest first.
 */
public interface HomeItem {

    /**
     * Unix time in milliseconds; 0 for items without a time of their own.
     */
    long getTimestamp();
}
