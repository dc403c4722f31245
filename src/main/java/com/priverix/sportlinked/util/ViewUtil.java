package com.priverix.sportlinked.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;

/**
 * Small views built in code: badge columns of the statistics tables, fades and tints.
 */
public final class ViewUtil {

    private static final int BADGE_SIZE_DP = 32;

    private ViewUtil() {
    }

    /**
     * The alpha of an enabled (fade_in_alpha) or disabled (fade_out_alpha) view.
     */
    public static float getFadeAlphaValue(Context context, boolean enabled) {
        return ResourcesCompat.getFloat(context.getResources(), enabled ? R.dimen.fade_in_alpha : R.dimen.fade_out_alpha);
    }

    /**
     * A column-wide task icon, tinted; an unknown icon name shows the clipboard icon.
     */
    public static ImageView getVerticalBadgeIcon(Context context, String taskIcon, @ColorRes int tint, ViewGroup container) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(badgeLayoutParams(context));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageBitmap(Util.getBitmapResourceByIcName(context, taskIcon == null ? null : taskIcon.toLowerCase(), "ic_clipboardcheck"));
        imageView.setColorFilter(ContextCompat.getColor(context, tint));
        return imageView;
    }

    /**
     * A column-wide value; a displayable (highlighted) value is bold in the primary colour.
     */
    public static TextView getVerticalBadgeText(Context context, String text, boolean displayable, ViewGroup container) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(badgeLayoutParams(context));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTypeface(null, displayable ? Typeface.BOLD : Typeface.NORMAL);
        textView.setTextColor(ContextCompat.getColor(context, displayable ? R.color.primary : R.color.text_secondary));
        return textView;
    }

    private static LinearLayout.LayoutParams badgeLayoutParams(Context context) {
        int size = Math.round(BADGE_SIZE_DP * context.getResources().getDisplayMetrics().density);
        return new LinearLayout.LayoutParams(size, size);
    }

    /**
     * A copy of the bitmap in one colour, keeping its shape.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
