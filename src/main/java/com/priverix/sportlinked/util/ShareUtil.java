package com.priverix.sportlinked.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Deep links into this app and into the union's other apps.
 */
public final class ShareUtil {

    public static final String DEEP_LINK_HOST = "https://apps.clubapp.example";

    /**
     * What is being shared, as analytics names it.
     */
    public enum AnalyticsKey {
        CLUBTOURNAMENT_STANDINGS
    }

    private ShareUtil() {
    }

    /**
     * "https://apps.clubapp.example/<flavor>/<path...>"; the receiving app drops the flavor part.
     */
    public static Uri deeplinkUri(String flavor, List<String> path) {
        return Uri.parse(DEEP_LINK_HOST + "/" + flavor + "/" + TextUtils.join("/", path));
    }

    /**
     * Opens the link in an app on this device that handles it, this one included.
     */
    public static Intent inAppDeepLinkIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Opens the link in another app (or the browser), as a task of its own.
     */
    public static Intent externalAppDeepLinkIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
