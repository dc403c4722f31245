/*
 * Checks that feature toggles are loaded from the backend, read off again once the client closes,
 * and stay off when loading fails. forget closes the client before and after every test, so values
 * loaded in one test cannot show up in another through FeatureToggleHelper's shared client.
 */
package com.priverix.sportlinked.featuretoggle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The toggles come from the backend before the app reads them, and are forgotten on logout.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureToggleTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void forget() {
        FeatureToggleHelper.closeClient();
    }

    @Test
    public void loadsTheServersValuesAndForgetsThemWhenTheClientCloses() {
        backend.signIn();

        // blockingAwait returns only after loading completes, so the isEnabled reads below see the
        // backend's values.
        FeatureToggle.loadFeatureToggles(context).blockingAwait();

        assertTrue(FeatureToggle.COLLAPSE_HEADER.isEnabled());
        assertTrue(FeatureToggle.PLAYER_STATISTICS.isEnabled());
        assertFalse(FeatureToggle.MENU_SHOP.isEnabled());
        assertFalse(FeatureToggle.MULTI_LANGUAGE_SUPPORT.isEnabled());

        FeatureToggleHelper.closeClient();
        // After closeClient, a toggle that was on now reads false.
        assertFalse(FeatureToggle.COLLAPSE_HEADER.isEnabled());
    }

    @Test
    public void aFailedLoadReportsTheErrorAndLeavesEveryToggleOff() {
        // This test does not sign in, and the load is expected to fail; blockingGet on the
        // completable returns its error instead of throwing.
        Throwable error = FeatureToggle.loadFeatureToggles(context).blockingGet();

        assertNotNull(error);
        for (FeatureToggle toggle : FeatureToggle.values()) {
            // The toggle's name is the assert message, so a failure names the toggle left on.
            assertFalse(toggle.name(), toggle.isEnabled());
        }
    }
}
