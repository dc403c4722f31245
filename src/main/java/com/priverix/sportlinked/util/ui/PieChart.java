/*
 * Draws a pie of coloured slices whose angles follow the values, starting at twelve o'clock and
 * running clockwise. A disc in the centre colour then covers all but an outer band ringWidth wide,
 * so only a ring of slices shows. The create methods resolve colour resource ids into colours and
 * turn 4 dp into the ring width in pixels. getPaddingForImage returns twice that width, to inset
 * an image drawn over the chart.
 */
package com.priverix.sportlinked.util.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.priverix.sportlinked.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of slices, one per value, around a filled centre circle. Used as the background of an
 * image view; getPaddingForImage keeps the image inside the centre.
 */
public class PieChart extends Drawable {

    private final List<Integer> values;
    private final List<Integer> colors;
    private final int centerColor;
    private final int ringWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PieChart(List<Integer> values, List<Integer> colors, int centerColor, int ringWidth) {
        this.values = values;
        this.colors = colors;
        this.centerColor = centerColor;
        this.ringWidth = ringWidth;
    }

    /**
     * Attendance chart: the values are present, reserve, absent and rest; the centre takes the
     * colour of the highlighted slice.
     */
    public static PieChart create(Resources resources, List<Integer> values, int highlight) {
        List<Integer> colorIds = new ArrayList<>();
        colorIds.add(R.color.pie_chart_present);
        colorIds.add(R.color.pie_chart_reserve);
        colorIds.add(R.color.pie_chart_absent);
        colorIds.add(R.color.pie_chart_rest);
        // The highlight index is clamped to 0..3, so -1 picks the present colour and 7 picks the
        // rest colour.
        int center = colorIds.get(Math.max(0, Math.min(highlight, colorIds.size() - 1)));
        return make(resources, values, colorIds, center);
    }

    /**
     * One colour resource per value; colorIds.get(centerColorIndex) fills the centre.
     */
    public static PieChart create(Resources resources, List<Integer> values, List<Integer> colorIds, int centerColorIndex) {
        // This index is not clamped and must be valid in colorIds.
        return make(resources, values, colorIds, colorIds.get(centerColorIndex));
    }

    private static PieChart make(Resources resources, List<Integer> values, List<Integer> colorIds, int centerColorId) {
        List<Integer> colors = new ArrayList<>();
        for (Integer id : colorIds) {
            colors.add(ResourcesCompat.getColor(resources, id, null));
        }
        // At a density of 2.5 the ring is 10 pixels wide.
        int ringWidth = Math.round(4 * resources.getDisplayMetrics().density);
        return new PieChart(values, colors, ResourcesCompat.getColor(resources, centerColorId, null), ringWidth);
    }

    public int getPaddingForImage() {
        return ringWidth * 2;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        // A square of the shorter side, centred in the bounds, keeps the pie round in an area that
        // is not square.
        float size = Math.min(bounds.width(), bounds.height());
        RectF oval = new RectF(bounds.centerX() - size / 2, bounds.centerY() - size / 2,
                bounds.centerX() + size / 2, bounds.centerY() + size / 2);
        // Negative values count as zero, both in the total and in each sweep; when the total is
        // zero no slice is drawn and only the centre disc shows.
        int total = 0;
        for (Integer value : values) {
            total += Math.max(0, value);
        }
        float start = -90;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size() && total > 0; i++) {
            // Values 3, 1, 0 and 4 give a total of 8 and sweeps of 135, 45, 0 and 180 degrees.
            float sweep = 360f * Math.max(0, values.get(i)) / total;
            // Values past the last colour reuse that last colour.
            paint.setColor(colors.get(Math.min(i, colors.size() - 1)));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(centerColor);
        // The disc radius stays at zero or above for a chart smaller than twice the ring width.
        canvas.drawCircle(oval.centerX(), oval.centerY(), Math.max(0, size / 2 - ringWidth), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
