/*
 * Runs the given action only on screens with a physical diagonal of at least seven inches. Smaller
 * screens get a dialog whose OK button just closes it.
 */
package com.priverix.sportlinked.matchform.live;

import android.app.Activity;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;

/**
 * Live input needs a tablet-sized screen.
 */
public class LiveViewAccessUtil {
    public static final double MIN_SCREEN_DIAGONAL_INCHES = 7.0;

    public static void checkScreenDiagonal(Activity activity, Runnable onAllowed) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches on each axis. For example, 1920 by 1200
        // pixels at 240 dpi is 8 by 5 inches, a diagonal of about 9.43, so the action runs.
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        if (Math.sqrt(width * width + height * height) >= MIN_SCREEN_DIAGONAL_INCHES) {
            onAllowed.run();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.live_input_screen_too_small)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
