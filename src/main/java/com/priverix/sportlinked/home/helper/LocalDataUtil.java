/*
 * Wipes the app's local data while carrying a few preference values across the wipe.
 * clearApplicationData closes the feature toggle client, clears the API caller cache, and empties
 * the files and cache directories. It then reads the values to keep, clears the "GLOBAL"
 * preferences and writes those values back in a single editor commit. The isPersisted flag decides
 * whether the token is destroyed, or persisted along with the language value.
 */
package com.priverix.sportlinked.home.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.priverix.sportlinked.featuretoggle.FeatureToggleHelper;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.TokenUtil;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalDataUtil
{
    public static final Logger logger = Logger.getLogger(LocalDataUtil.class.getName());

    /**
     * Deletes the contents of the given directory depth first. The directory itself is left in
     * place.
     */
    public static void deleteDirectoryContents(File file)
    {
        var children = file.listFiles();

        for (var child : children)
        {
            if (child.isDirectory())
            {
                // Emptying a subdirectory first is needed because File.delete removes a directory
                // only when it is empty.
                deleteDirectoryContents(child);
            }

            child.delete();
        }
    }

    public static void clearApplicationData(Activity activity, boolean isPersisted)
    {
        // Close feature toggle client
        FeatureToggleHelper.closeClient();

        // Clear API caller memory cache
        HttpApiCallerFactory.clearCache(activity);

        // Only the contents go; the files and cache directories themselves stay.
        deleteDirectoryContents(activity.getFilesDir());
        deleteDirectoryContents(activity.getCacheDir());

        SharedPreferences sharedPreferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // These values must be read before editor.clear(), because they are written back
        // afterwards through the same editor.
        String flavorTranslationsVersion = sharedPreferences.getString("LANGUAGE", null);

        long inAppReviewTimestamp = sharedPreferences.getLong("inAppReviewTimestamp", 0L);
        long startScreenTimestamp = sharedPreferences.getLong("startScreenTimestamp", 0L);

        // -1 marks an absent value, so selectedDtap is written back only when one was stored.
        int selectedDtap = sharedPreferences.getInt("selectedDtap", -1);

        boolean shownWhatsNewThisVersion = false;
        String whatsNewKey = "";

        try
        {
            int currentVersionCode;
            // From Tiramisu the PackageInfoFlags overload and the long version code are used, cast
            // to int. Older releases read the versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                currentVersionCode = (int)activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.PackageInfoFlags.of(0)).getLongVersionCode();
            }
            else
            {
                currentVersionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            }

            // For example, version code 42 gives the key "42-whatsnew", so the what's-new flag
            // survives only for the running version.
            whatsNewKey = currentVersionCode + "-whatsnew";
            shownWhatsNewThisVersion = sharedPreferences.getBoolean(whatsNewKey, false);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // On failure, the key and flag keep their initial values, and the putBoolean below
            // still writes them.
            logger.log(Level.WARNING, "Failed to get version code for whats new message");
        }

        // SharedPreferences applies clear() before any puts made on the same editor, whatever the
        // call order. This makes the restores below safe to queue after it.
        editor.clear();

        // Clear the home view model cache
        HomeViewModel.clearCache();

        // Without persistence the token is destroyed and the language value is dropped.
        if (!isPersisted)
        {
            TokenUtil.destroy(activity);
        }
        else
        {
            if (flavorTranslationsVersion != null)
            {
                editor.putString("LANGUAGE", flavorTranslationsVersion);
            }

            TokenUtil.persist(activity);
        }

        editor.putBoolean(whatsNewKey, shownWhatsNewThisVersion);

        // Keep review and start screen timestamps after clearing data
        editor.putLong("inAppReviewTimestamp", inAppReviewTimestamp);
        // Both timestamps are written back even when they were missing and read as 0.
        editor.putLong("startScreenTimestamp", startScreenTimestamp);

        if (selectedDtap != -1)
        {
            editor.putInt("selectedDtap", selectedDtap);
        }

        // apply commits the clear and all restores together, asynchronously.
        editor.apply();
    }
}
