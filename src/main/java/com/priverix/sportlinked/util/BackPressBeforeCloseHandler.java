package com.priverix.sportlinked.util;

import android.app.Activity;

/**
 * Asked before the screen closes on a back press. Returning false means the press was consumed.
 */
public interface BackPressBeforeCloseHandler {
    boolean onBackPressed(Activity activity);
}
