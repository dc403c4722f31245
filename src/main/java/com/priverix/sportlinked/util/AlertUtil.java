/*
 * Shows a short message from any context: it unwraps the context to find its activity and shows a
 * Crouton there. It shows a toast when no activity is found or the activity is finishing. Null
 * input shows nothing.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Short messages at the top of the screen (Crouton), or a toast where no activity is at hand.
 */
public final class AlertUtil {

    private AlertUtil() {
    }

    /**
     * With a null context the string resource cannot be read, so nothing is shown.
     */
    public static void showText(Context context, int textRes, Style style) {
        if (context != null) {
            showText(context, context.getString(textRes), style);
        }
    }

    public static void showText(Context context, String text, Style style) {
        if (context == null || text == null) {
            return;
        }
        // Service or application contexts yield no activity here, which sends the message to the
        // toast branch.
        Activity activity = findActivity(context);
        // A finishing activity gets a toast instead, because a Crouton attached to it would close
        // along with it.
        if (activity != null && !activity.isFinishing()) {
            Crouton.makeText(activity, text, style).show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The success variant uses the CONFIRM style.
     */
    public static void showSuccessText(Context context, String text) {
        showText(context, text, Style.CONFIRM);
    }

    /**
     * Follows the getBaseContext chain through each wrapper until it reaches an Activity; the
     * chain ends with null at the first context that is not a ContextWrapper, such as the base of
     * an Application.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
