package com.priverix.sportlinked.networking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the sign-in token: in memory for the calls, and in its own preferences file (not "GLOBAL",
 * which a data wipe clears) so that it survives a restart.
 */
public final class TokenUtil {

    private static final String PREFERENCES = "TOKEN";
    private static final String KEY = "token";

    private static String token;

    private TokenUtil() {
    }

    /** The token of the signed-in member, or null when nobody is signed in. */
    public static synchronized String getToken(Context context) {
        if (token == null) {
            token = preferences(context).getString(KEY, null);
        }
        return token;
    }

    /** Keeps the token that the sign-in answered. */
    public static synchronized void setToken(Context context, String newToken) {
        token = newToken;
        preferences(context).edit().putString(KEY, newToken).commit();
    }

    /** Writes the current token back, e.g. after the app's data was wiped. */
    public static synchronized void persist(Activity activity) {
        String current = getToken(activity);
        if (current != null) {
            preferences(activity).edit().putString(KEY, current).commit();
        }
    }

    /** Forgets the token: the member is signed out. */
    public static synchronized void destroy(Activity activity) {
        token = null;
        preferences(activity).edit().remove(KEY).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
