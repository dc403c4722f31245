package com.priverix.sportlinked.user.service;

/**
 * The push settings of the user. The app only clears its cache when favourites change.
 */
public interface UserPushSettingsService {
}
