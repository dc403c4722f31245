/*
 * Hands video recording and playback to an external app known by a fixed package name.
 * Installation is checked through PackageManager. When the app is present, the call goes on to
 * startActivityForResultOn; otherwise a dialog offers the store listing or an in-app info page.
 * Results come back under REQUEST_CODE, to the fragment if one is given and otherwise to the
 * hosting activity.
 */
package com.priverix.sportlinked.vidicrowd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VidiCrowdUtil {

    /**
     * Every launch uses this code, so the receiving onActivityResult must compare against it.
     */
    public static final int REQUEST_CODE = 59440;
    /**
     * URL pieces kept as constants; getEnvironment supplies the extra host prefix outside
     * production.
     */
    public static final String PROTOCOL_URL = "https://";
    public static final String HOST_URL = "partner.video.example/thirdparty/app";
    public static final String PLAYER_URL = "player";
    public static final String RECORDER_URL = "recorder";
    public static final String MY_VIDEOS_URL = "my_videos";

    public static void openVideoRecorder(Context context, @Nullable BaseFragment fragment, String userId, String poolId) {
    }

    /**
     * With no fragment, the result goes back to the context, which must therefore be an Activity.
     */
    public static void recordVideo(Context context, String userId, String poolId) {
        recordIfInstalled(context, null, userId, poolId);
    }

    public static void recordVideo(BaseFragment fragment, String userId, String poolId) {
        // requireActivity throws if the fragment is not attached.
        recordIfInstalled(fragment.requireActivity(), fragment, userId, poolId);
    }

    public static void playVideo(BaseFragment fragment, String userId, Intent intent) {
        // If the app is missing, the intent is still started through the fragment; Android
        // resolves it to any other handler, or throws ActivityNotFoundException if there is none.
        if (isPackageInstalled("com.vidicrowd.sportlink", fragment.requireActivity().getPackageManager())) {
            VidiCrowdUtil.launchInstalledVidiCrowd(intent, fragment.requireActivity(), fragment);
        } else {
            VidiCrowdUtil.startActivityForResultOn(fragment, intent, fragment.getActivity());
        }
    }


    /**
     * Launches only when the external package is among the activities that resolve the intent,
     * pinning the copy to that package so no other handler or chooser appears. If there is no
     * match, nothing is started.
     */
    public static void launchInstalledVidiCrowd(Intent intent, Context context, @Nullable BaseFragment fragment) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        List<Intent> intentsList = new ArrayList<>();
        // Works on a copy so the caller's intent is left unchanged.
        Intent launchIntent = new Intent(intent);
        for (ResolveInfo info : activities) {
            if (info.activityInfo.packageName.equals("com.vidicrowd.sportlink")) {
                launchIntent.setPackage(info.activityInfo.packageName);
                intentsList.add(intent);
            }
        }
        // An empty match list means the method returns silently.
        if (!intentsList.isEmpty()) {
            startActivityForResultOn(fragment, launchIntent, context);
        }
    }

    public static void startActivityForResultOn(@Nullable BaseFragment fragment, Intent intent, Context context) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            // The cast throws ClassCastException when context is not an Activity.
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    public static String getEnvironment() {
        // Gives "" in production and "dev." elsewhere.
        return (Config.isProduction()) ? "" : "dev.";
    }

    public static void recordIfInstalled(Context context, @Nullable BaseFragment fragment, String userId, String poolId) {
        if (isPackageInstalled("com.vidicrowd.sportlink", context.getPackageManager())) {
            openVideoRecorder(context, fragment, userId, poolId);
        } else {
            showNotInstalledDialog(context);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that throw is used as
     * the presence test.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showNotInstalledDialog(Context context) {
        // The negative button opens the info page and the positive button opens the store listing;
        // the user can also dismiss the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog)
                .setTitle(R.string.vidicrowd_not_installed_title)
                .setMessage(R.string.vidicrowd_not_installed_text)
                .setNegativeButton(R.string.vidicrowd_not_installed_more_info, (dialog, which) -> openMoreInfoPage(context, dialog, which))
                .setPositiveButton(R.string.vidicrowd_not_installed_open_playstore, (dialog, which) -> openPlayStore(context, dialog, which))
                .setCancelable(true).create();
        alertDialog.show();
    }

    public static void openPlayStore(Context context, DialogInterface dialogInterface, int i) {
        // ACTION_VIEW on the store listing lets the system choose the handler; the dialog
        // arguments only match the click-listener signature.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.vidicrowd.sportlink"));
        context.startActivity(viewIntent);
    }

    public static void openMoreInfoPage(Context context, DialogInterface dialogInterface, int i) {
        // Opens the info page inside the app's own web view activity instead of an external
        // browser.
        context.startActivity(InternalWebViewActivity.newInstance(context, "https://purl.app.example/video", null));
    }
}
