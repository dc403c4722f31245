/*
 * Seeds the GLOBAL preferences, a token, a nested file and a cache file, then calls
 * LocalDataUtil.clearApplicationData with and without its keep flag and reads back what survived.
 * The two tests differ only in that flag and, in the second, in removing selectedDtap before the
 * wipe.
 */
package com.priverix.sportlinked.home.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.networking.TokenUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The "login again" wipe: files, cache and preferences go, a few preferences stay, and the token
 * goes unless the wipe keeps the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataUtilTest {

    private Activity activity;
    private SharedPreferences preferences;
    private String whatsNewKey;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        preferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // The what's-new key embeds the installed versionCode, so it is built the same way here to
        // match the key the wipe keeps.
        whatsNewKey = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "-whatsnew";
        // commit writes synchronously, so every value is stored before the wipe runs.
        preferences.edit()
                .putString("LANGUAGE", "fr")
                .putBoolean("homeShowNews", false)
                .putBoolean("LOGIN_FLOW_COMPLETED", true)
                .putLong("inAppReviewTimestamp", 5L)
                .putLong("startScreenTimestamp", 6L)
                .putInt("selectedDtap", 3)
                .putBoolean(whatsNewKey, true)
                .commit();
        TokenUtil.setToken(activity, "TOKEN-1");
        // Asserted so that the later emptiness checks prove a deletion, including of a nested
        // directory, rather than a folder that was never filled.
        assertTrue(new File(activity.getFilesDir(), "dir").mkdirs());
        assertTrue(new File(activity.getFilesDir(), "dir/file").createNewFile());
        assertTrue(new File(activity.getCacheDir(), "cached").createNewFile());
    }

    @Test
    public void wipeKeepsOnlyTheListedPreferencesAndSignsOut() {
        // Taken before the wipe so the test can show afterwards that getInstance hands back a new
        // view model.
        HomeViewModel homeViewModel = HomeViewModel.getInstance(activity);

        LocalDataUtil.clearApplicationData(activity, false);

        assertFalse(preferences.contains("LANGUAGE"));
        assertFalse(preferences.contains("homeShowNews"));
        assertFalse(preferences.contains("LOGIN_FLOW_COMPLETED"));
        assertEquals(5L, preferences.getLong("inAppReviewTimestamp", 0L));
        assertEquals(6L, preferences.getLong("startScreenTimestamp", 0L));
        assertEquals(3, preferences.getInt("selectedDtap", -1));
        assertTrue(preferences.getBoolean(whatsNewKey, false));
        // With the keep flag false, the token is removed along with the rest.
        assertNull(TokenUtil.getToken(activity));
        assertEquals(0, activity.getFilesDir().list().length);
        assertEquals(0, activity.getCacheDir().list().length);
        assertNotSame(homeViewModel, HomeViewModel.getInstance(activity));
    }

    @Test
    public void persistedWipeKeepsTheLanguageAndTheToken() {
        // Removed first, and still absent afterwards: the wipe does not recreate a kept preference
        // that was never set.
        preferences.edit().remove("selectedDtap").commit();

        LocalDataUtil.clearApplicationData(activity, true);

        assertEquals("fr", preferences.getString("LANGUAGE", null));
        assertFalse(preferences.contains("selectedDtap"));
        assertEquals("TOKEN-1", TokenUtil.getToken(activity));
        // The token survives both through TokenUtil and as the raw token entry of the TOKEN
        // preferences file.
        assertEquals("TOKEN-1", activity.getSharedPreferences("TOKEN", Context.MODE_PRIVATE).getString("token", null));
    }
}
