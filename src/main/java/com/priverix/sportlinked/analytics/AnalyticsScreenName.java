package com.priverix.sportlinked.analytics;

import androidx.fragment.app.Fragment;

/**
 * The name under which analytics reports a screen: the fragment's class name.
 */
public class AnalyticsScreenName {

    public final String name;

    public AnalyticsScreenName(String name) {
        this.name = name;
    }

    public static AnalyticsScreenName getScreenName(Fragment fragment) {
        return new AnalyticsScreenName(fragment.getClass().getSimpleName());
    }

    @Override
    public String toString() {
        return name;
    }
}
