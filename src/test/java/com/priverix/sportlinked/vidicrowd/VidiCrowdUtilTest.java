/*
 * Checks that recording a video first needs the video app. Without that package installed,
 * recordVideo shows an alert whose message is the not-installed text. Once the package is
 * registered with Robolectric's package manager, the same call shows no dialog.
 */
package com.priverix.sportlinked.vidicrowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VidiCrowdUtilTest {

    private static final String VIDEO_APP = "com.vidicrowd.sportlink";

    @Test
    public void recordingWithoutTheVideoAppShowsTheInstallDialogAndWithItNone() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Robolectric's package manager starts without this package, so the first half of the test
        // runs the not-installed branch.
        assertFalse(VidiCrowdUtil.isPackageInstalled(VIDEO_APP, activity.getPackageManager()));

        VidiCrowdUtil.recordVideo(activity, "PERSON-1", "POOL-1");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(com.priverix.sportlinked.R.string.vidicrowd_not_installed_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();

        PackageInfo videoApp = new PackageInfo();
        videoApp.packageName = VIDEO_APP;
        // Registering the package with the shadow package manager is what makes isPackageInstalled
        // true below.
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).installPackage(videoApp);
        assertTrue(VidiCrowdUtil.isPackageInstalled(VIDEO_APP, activity.getPackageManager()));
        // Clears the dismissed dialog from the first call; without this, getLatestDialog would
        // still return it and the null check below would fail.
        ShadowDialog.reset();
        VidiCrowdUtil.recordVideo(activity, "PERSON-1", "POOL-1");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
