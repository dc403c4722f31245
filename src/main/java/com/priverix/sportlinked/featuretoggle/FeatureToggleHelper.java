package com.priverix.sportlinked.featuretoggle;

/**
 * Holds the toggle values loaded from the server.
 */
public final class FeatureToggleHelper {

    private FeatureToggleHelper() {
    }

    /**
     * Forgets the loaded values (on logout); every toggle is off until they are loaded again.
     */
    public static void closeClient() {
        FeatureToggle.clearValues();
    }
}
