/*
 * Checks Dtap's mapping from stored codes, the backend URLs for local development and the
 * selected-DTAP setting. savedBackend keeps BuildConfig.LOCAL_BACKEND as it was when the test
 * instance was made. restore writes that value back after every test, because one test overwrites
 * this shared static field.
 */
package com.priverix.sportlinked.constants;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.priverix.sportlinked.BuildConfig;
import com.priverix.sportlinked.networking.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DtapTest {

    private final String savedBackend = BuildConfig.LOCAL_BACKEND;

    @After
    public void restore() {
        BuildConfig.LOCAL_BACKEND = savedBackend;
    }

    @Test
    public void valueFromCodeMapsPersistedCodesAndFallsBackToAcceptance() {
        for (Dtap dtap : Dtap.values()) {
            assertEquals(dtap, Dtap.Companion.valueFromCode(dtap.getCode()));
        }
        // Codes 4 and 0 both come back as ACCEPTANCE.
        assertEquals(Dtap.ACCEPTANCE, Dtap.Companion.valueFromCode(4));
        assertEquals(Dtap.ACCEPTANCE, Dtap.Companion.valueFromCode(0));
    }

    @Test
    public void localDevelopmentReachesTheSettingForRestAndBinaries() {
        BuildConfig.LOCAL_BACKEND = "http://127.0.0.1:9999";
        // The URL assigned just above is what both rest and binaries get, so makeBackend reads
        // LOCAL_BACKEND at the time it is called.
        Backend backend = Dtap.LOCAL_DEVELOPMENT.makeBackend();
        assertEquals("http://127.0.0.1:9999", backend.getRest());
        assertEquals("http://127.0.0.1:9999", backend.getBinaries());
        // Confirms that savedBackend still holds the build's value after the field was
        // overwritten.
        assertEquals("http://127.0.0.1:8181", savedBackend);
    }

    @Test
    public void selectedDtapStaysTheBuildDefaultWhileSelectionIsOff() {
        Context context = RuntimeEnvironment.getApplication();
        Config.setSelectedDtap(context, Dtap.PRODUCTION);
        // Setting PRODUCTION has no effect here: the getter returns the build default, and no
        // selectedDtap key is written, so the -1 default comes back.
        assertEquals(BuildConfig.DEFAULT_DTAP, Config.getSelectedDtap(context));
        assertEquals(-1, context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE).getInt("selectedDtap", -1));
        assertEquals(Dtap.LOCAL_DEVELOPMENT, Config.DTAP);
    }
}
