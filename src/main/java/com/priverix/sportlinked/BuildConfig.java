package com.priverix.sportlinked;

import com.priverix.sportlinked.constants.Dtap;

/**
 * Written by hand: the Maven build has no Android Gradle plugin to generate it.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.priverix.sportlinked";
    public static final Dtap DEFAULT_DTAP = Dtap.LOCAL_DEVELOPMENT;

    /**
     * Where LOCAL_DEVELOPMENT's rest and binary calls go: this machine, where the backend stand-in
     * listens, unless the system property "sportlinked.backend" says otherwise. Tests may set it.
     */
    public static String LOCAL_BACKEND = System.getProperty("sportlinked.backend", "http://127.0.0.1:8181");

    private BuildConfig() {
    }
}
