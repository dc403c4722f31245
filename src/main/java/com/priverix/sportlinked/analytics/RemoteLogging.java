package com.priverix.sportlinked.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for remote crash reporting (an outside service): it only notes in the log that it was
 * set up, and keeps the signed-in user's name for reports.
 */
public final class RemoteLogging {

    public static String userName;

    private RemoteLogging() {
    }

    public static void init(Context context) {
        Log.i("RemoteLogging", "crash reporting stand-in set up for " + context.getPackageName());
    }
}
