/*
 * Static helpers shared by screens: casing text, toolbar and selection titles, bold or coloured
 * TextViews, bundled drawables found by name as bitmaps, shirt-number checks and handing a PDF to
 * a viewer app. Drawable lookups run from getBitmapResourceByIcName through
 * getBitmapResourceByName to toBitmap, each step giving null instead of failing. The class keeps
 * no state beyond its constant, and many methods do nothing when handed a null Activity, Toolbar
 * or TextView.
 */
package com.priverix.sportlinked.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.TeamPerson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Util {

    /**
     * Shirt numbers above this are refused by the match form.
     */
    public static final int MAX_SHIRT_NUMBER = 99;

    private Util() {
    }

    /**
     * Only the first character is upper-cased, using the device's default locale, so "anna" gives
     * "Anna"; null and empty text come back unchanged.
     */
    public static String firstCharAsCap(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    @DrawableRes
    public static int getLogoForUnion() {
        return R.drawable.union_logo;
    }

    /**
     * The union has no screen background of its own; the theme's background stays.
     */
    public static void setBackgroundForUnion(Activity activity) {
        if (activity != null) {
            // The window background becomes the plain background colour, replacing any window
            // background set earlier.
            activity.getWindow().setBackgroundDrawableResource(R.color.background);
        }
    }

    public static void setToolbarTitle(Activity activity, Toolbar toolbar, int titleRes) {
        if (activity != null && toolbar != null) {
            toolbar.setTitle(activity.getString(titleRes));
        }
    }

    /**
     * Fills the format resource with the one argument; a null activity or toolbar leaves the title
     * as it is.
     */
    public static void setToolbarTitle(Activity activity, Toolbar toolbar, int formatRes, String argument) {
        if (activity != null && toolbar != null) {
            toolbar.setTitle(activity.getString(formatRes, argument));
        }
    }

    /**
     * "n selected" as the title of a selection action mode.
     */
    public static void setActionModeTitle(Activity activity, ActionMode actionMode, int count) {
        if (actionMode != null && activity != null) {
            // count is passed twice: first to pick the plural form, then as the format argument,
            // so 3 gives the plural text filled with 3.
            actionMode.setTitle(activity.getResources().getQuantityString(R.plurals.util_selected_count, count, count));
        }
    }

    /**
     * Bold for the user's own team.
     */
    public static void highlight(boolean highlight, TextView textView) {
        if (textView != null) {
            // Typeface.create keeps the view's current family and only switches the style, so
            // false removes bold added by an earlier call.
            textView.setTypeface(Typeface.create(textView.getTypeface(), highlight ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    public static void highlightTextColor(boolean highlight, TextView textView) {
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), highlight ? R.color.primary : R.color.text_primary));
        }
    }

    /**
     * The bundled drawable with this name as a bitmap, or null when there is none.
     */
    public static Bitmap getBitmapResourceByName(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return toBitmap(ContextCompat.getDrawable(context, id));
    }

    /**
     * The icon drawable named by a server icon name ("x" or "ic_x"), else the fallback drawable.
     */
    public static Bitmap getBitmapResourceByIcName(Context context, String name, String fallbackName) {
        Bitmap bitmap = getBitmapResourceByName(context, name);
        // Second try with the ic_ prefix: "whistle" falls back to "ic_whistle", while a name
        // already starting with ic_, or a null name, goes straight to the fallback.
        if (bitmap == null && name != null && !name.startsWith("ic_")) {
            bitmap = getBitmapResourceByName(context, "ic_" + name);
        }
        return bitmap != null ? bitmap : getBitmapResourceByName(context, fallbackName);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, report -1, and createBitmap
        // refuses sizes below 1, so these end up as a 1×1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds a newly loaded drawable draws nothing onto the canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A message naming the players whose shirt number is too high, or null when all are fine.
     */
    public static String getTooHighShirtNumbers(Context context, List<? extends TeamPerson> players) {
        List<String> tooHigh = new ArrayList<>();
        for (TeamPerson player : players) {
            // Players without a number are skipped; numbers 7, 100 and 120 give "100, 120" in the
            // message beside the limit 99, in list order.
            if (player.shirtNumber != null && player.shirtNumber > MAX_SHIRT_NUMBER) {
                tooHigh.add(String.valueOf(player.shirtNumber));
            }
        }
        return tooHigh.isEmpty() ? null : context.getString(R.string.util_too_high_shirt_numbers, MAX_SHIRT_NUMBER, TextUtils.join(", ", tooHigh));
    }

    /**
     * Writes the PDF to the cache and opens it in a PDF viewer.
     */
    public static void readAndShowPdf(byte[] pdf, Activity activity, String fileName) throws IOException {
        File dir = new File(activity.getCacheDir(), "pdf");
        dir.mkdirs();
        // ".pdf" is added only when missing, so "report" becomes "report.pdf"; a file of that name
        // from an earlier call is overwritten.
        File file = new File(dir, fileName.endsWith(".pdf") ? fileName : fileName + ".pdf");
        // The stream is closed before the viewer starts, so the file is complete when read; a
        // write failure reaches the caller as IOException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf);
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewer app open this content URI from the FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles PDFs, AlertUtil shows the no_app text instead of the exception
            // escaping.
            AlertUtil.showText(activity, R.string.no_app, de.keyboardsurfer.android.widget.crouton.Style.ALERT);
        }
    }
}
